/*
 * Tests the change-password screen: the local field checks made before sending, a network failure,
 * a wrong old password, and a full change followed by logging in again with the new password.
 * submit() fills the three fields, taps commit and drains the main looper, and password() reads
 * the password stored in the backend, which starts as 123456. Because the app keeps credentials
 * around, the cache is cleared after every test.
 */
package com.peltevik.uerbl.activity.person;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.LoginActivity;
import com.peltevik.uerbl.MainTabActivity;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.api.ServiceApi;
import com.peltevik.uerbl.config.SharedPrefs;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyPasswordActivityTest extends AppTestCase {

    /**
     * Set by open(); each test must call open() before submit().
     */
    private ModifyPasswordActivity activity;

    private void open() {
        loggedIn();
        activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
    }

    private void submit(String oldPassword, String newPassword, String confirm) {
        ((EditText) activity.findViewById(R.id.edt_oldpass)).setText(oldPassword);
        ((EditText) activity.findViewById(R.id.edt_newpass)).setText(newPassword);
        ((EditText) activity.findViewById(R.id.edt_newpass_confirm)).setText(confirm);
        activity.findViewById(R.id.btn_commit).performClick();
        // Runs the posted click work so the toast or request has been issued before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void forgetTheChangedPassword() {
        // Without this, a password changed in one test would carry into the following tests.
        ServiceApi.clearCache();
    }

    private String password() {
        // Reads the stored password of the first dean in the backend, the account that loggedIn()
        // uses.
        return backend.array("deans").get(0).getAsJsonObject().get("password").getAsString();
    }

    @Test
    public void eachFieldIsCheckedBeforeSending() {
        open();
        submit("", "654321", "654321");
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "", "654321");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "654321", "");
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        submit("123456", "654321", "654320");
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // None of the invalid submissions may leave the screen or change the password.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("123456", password());
    }

    @Test
    public void aFailedChangeSaysSo() throws Exception {
        // Makes the password endpoint fail, so the screen must show the network error and stay
        // open.
        failing("/Person/modifypassword");
        open();
        submit("123456", "654321", "654321");
        waitUntil(() -> activity.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", password());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void aWrongOldPasswordIsRefused() throws Exception {
        open();
        submit("111111", "654321", "654321");
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("123456", password());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void afterAChangeTheNewPasswordLogsIn() throws Exception {
        open();
        // Setting a card number first gives an authenticated request whose answer proves the
        // current credentials work before the change.
        backend.array("deans").get(0).getAsJsonObject().addProperty("card_number", "88001");
        assertTrue(new ServiceApi().getCardNumber().contains("88001"));
        submit("123456", "654321", "654321");
        waitUntil(activity::isFinishing);
        assertEquals("654321", password());

        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // The login screen must not prefill the old password.
        assertEquals("", ((EditText) loginActivity.findViewById(R.id.password)).getText().toString());
        ((EditText) loginActivity.findViewById(R.id.password)).setText("654321");
        loginActivity.findViewById(R.id.btn_login).performClick();
        waitUntil(loginActivity::isFinishing);
        // The new password must let LoginActivity finish and start the main tabs.
        assertEquals(MainTabActivity.class.getName(),
                shadowOf(loginActivity).getNextStartedActivity().getComponent().getClassName());
        // Later requests carry the new password too.
        assertTrue(new ServiceApi().getCardNumber().contains("88001"));
    }
}
