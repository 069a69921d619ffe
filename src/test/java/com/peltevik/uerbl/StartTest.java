/*
 * Covers the two entry screens against the backend. Splash tests seed or omit saved credentials,
 * start Splash, and wait for a condition proving its login answer arrived. They then advance the
 * clock three seconds to read the screen Splash started. Login tests fill the two fields, click
 * the button, and check the toast, the backend request count, the saved preferences and the next
 * screen.
 */
package com.peltevik.uerbl;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.peltevik.uerbl.config.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash and login: where the app goes with and without a saved, right login. */
public class StartTest extends AppTestCase {

    /** Starts Splash, waits for its login's answer (if any), then lets its 3 s go by. */
    private Intent splashNextScreen(Callable<Boolean> answered) throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitUntil(answered);
        // idleFor advances the paused main-looper clock, so Splash's delayed step runs without
        // real waiting. It comes after waitUntil so the login answer has already been handled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashWithoutSavedLoginGoesToLogin() throws Exception {
        // With no saved login there is nothing to wait for, so the condition is true at once.
        assertEquals(LoginActivity.class.getName(), splashNextScreen(() -> true).getComponent().getClassName());
    }

    @Test
    public void splashWithSavedLoginLogsInAgainAndOpensTheMainScreen() throws Exception {
        SharedPrefs.prefs.edit().putString("deantel", "13800000001").putString("deanpwd", "123456").apply();
        assertEquals(MainTabActivity.class.getName(),
                splashNextScreen(() -> SharedPrefs.prefs.getInt("deanid", 0) == 12).getComponent().getClassName());
        assertEquals(12, SharedPrefs.prefs.getInt("deanid", 0));
        assertEquals("阳光幼儿园", SharedPrefs.prefs.getString("nursery_name", ""));
    }

    @Test
    public void splashWithARefusedLoginGoesToLogin() throws Exception {
        // A saved but outdated password is refused by the backend, and its reason appears as a
        // toast.
        SharedPrefs.prefs.edit().putString("deantel", "13800000001").putString("deanpwd", "old").apply();
        assertEquals(LoginActivity.class.getName(),
                splashNextScreen(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())).getComponent().getClassName());
    }

    private LoginActivity login(String tel, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.username)).setText(tel);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The idle runs the click handler's synchronous work, so any validation toast already
        // exists when login returns.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void loginChecksPhoneThenPassword() {
        login("", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        login("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No request reached the backend, so both empty-field checks run before any call is made.
        assertEquals(0, backend.requests);
    }

    @Test
    public void aWrongPasswordShowsTheServersReasonAndStays() throws Exception {
        LoginActivity login = login("13800000001", "wrong");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The button is clickable again once the refusal has been handled, so the user can retry.
        assertTrue(login.findViewById(R.id.btn_login).isClickable());
    }

    @Test
    public void theRightPasswordSavesTheHeadAndOpensTheMainScreen() throws Exception {
        LoginActivity login = login("13800000001", "123456");
        // Finishing marks the end of the successful login; the saved preferences are checked after
        // it.
        waitUntil(login::isFinishing);
        assertEquals(MainTabActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("123456", SharedPrefs.prefs.getString("deanpwd", ""));
        assertEquals(3, SharedPrefs.prefs.getInt("nurseryid", 0));
        assertEquals("园长", SharedPrefs.prefs.getString("dynamic_username", ""));
    }
}
