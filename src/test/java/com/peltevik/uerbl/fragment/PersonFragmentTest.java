/*
 * Drives the head's "我的" tab of MainTabActivity under Robolectric against the backend that
 * AppTestCase provides. open() logs in, builds the activity, switches to the tab and waits for the
 * PersonFragment. Each test then taps rows with tap(), or presses dialog buttons with press(), and
 * checks what followed: the next started activity or service, toasts, SharedPrefs, and files under
 * external storage. Both helpers idle the main looper so that work posted by a click has run
 * before the assertions. Tests that need other answers edit the backend's seed (the deans array,
 * person.app_ver) before open(), or replace a route so the card-number lookup is held or fails.
 */
package com.peltevik.uerbl.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.LoginActivity;
import com.peltevik.uerbl.MainTabActivity;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.person.AboutActivity;
import com.peltevik.uerbl.activity.person.ModifyPasswordActivity;
import com.peltevik.uerbl.activity.person.ModifyUserInfoActivity;
import com.peltevik.uerbl.config.AppPaths;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.service.UpdateService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonFragmentTest extends AppTestCase {

    /**
     * Kept so that tests can pause, resume or destroy the screen after open() has built it.
     */
    private ActivityController<MainTabActivity> controller;
    private MainTabActivity activity;
    private PersonFragment fragment;

    /** Opens the main screen and taps the "我的" tab. */
    private void open() throws Exception {
        loggedIn();
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        activity = controller.get();
        ((ViewGroup) activity.findViewById(R.id.mainTabBar)).getChildAt(4).performClick();
        // The fragment is added after the click, so the tag lookup gives null until the fragment
        // manager has run that transaction.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("我的") != null);
        fragment = (PersonFragment) activity.getSupportFragmentManager().findFragmentByTag("我的");
        // tap() and the tests read fragment.getView(), which stays null until the fragment has its
        // view, so the wait covers both the view and the resumed state.
        waitUntil(() -> fragment.getView() != null && fragment.isResumed());
    }

    private void tap(int id) {
        fragment.getView().findViewById(id).performClick();
        // Started activities, dialogs and toasts produced by the click only appear after the
        // posted work runs, so the looper is idled before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the latest (support) alert dialog; its handler runs on the main looper. */
    private void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String nextStarted() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call sees
        // the next activity in order. If nothing was started, the call gives null and this throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheHeadsNameAndNursery() throws Exception {
        open();
        // By these assertions tv_class carries the head's name and tv_username carries the
        // nursery's name.
        assertEquals("我的", ((TextView) fragment.getView().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("王园长", ((TextView) fragment.getView().findViewById(R.id.tv_class)).getText().toString());
        assertEquals("阳光幼儿园", ((TextView) fragment.getView().findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void theRowsOpenProfilePasswordAndAbout() throws Exception {
        open();
        // Each tap is followed at once by nextStarted(), so every assertion checks the activity
        // that this tap started and not one queued earlier.
        tap(R.id.iv_teacher_avatar);
        assertEquals(ModifyUserInfoActivity.class.getName(), nextStarted());
        tap(R.id.tr_motify_pass);
        assertEquals(ModifyPasswordActivity.class.getName(), nextStarted());
        tap(R.id.about);
        assertEquals(AboutActivity.class.getName(), nextStarted());
    }

    @Test
    public void theQrCardShowsTheHeadsCardNumber() throws Exception {
        // Giving the first seeded dean a card number before open() makes the lookup during open
        // answer "88001".
        backend.array("deans").get(0).getAsJsonObject().addProperty("card_number", "88001");
        open();
        // Storing the number and writing the QR image both happen asynchronously, so the tap waits
        // until both exist: the number in SharedPrefs and a non-empty uerbt/qr_code.jpg on
        // external storage.
        waitUntil(() -> "88001".equals(SharedPrefs.prefs.getString("card_number", "")));
        waitUntil(() -> new File(Environment.getExternalStorageDirectory(), "uerbt/qr_code.jpg").length() > 0);
        tap(R.id.fl_qrcode);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aLaterFailedLookUpKeepsTheCardNumberAndItsQrCode() throws Exception {
        backend.array("deans").get(0).getAsJsonObject().addProperty("card_number", "88001");
        open();
        final File qrCode = new File(Environment.getExternalStorageDirectory(), "uerbt/qr_code.jpg");
        waitUntil(() -> "88001".equals(SharedPrefs.prefs.getString("card_number", "")) && qrCode.length() > 0);
        // A snapshot of the image written from the first, successful lookup, to prove that the
        // failing lookup leaves it byte for byte.
        byte[] before = Files.readAllBytes(qrCode.toPath());
        final CountDownLatch asked = new CountDownLatch(1);
        // From here on the card-number route counts the call and then throws, so the next lookup
        // fails on the backend side.
        backend.route("/Member/get_card_number", request -> {
            asked.countDown();
            throw new IllegalStateException("down");
        });
        // Pausing and resuming triggers the next lookup. The latch wait below proves that the
        // lookup was really sent.
        controller.pause().resume();
        waitUntil(() -> asked.getCount() == 0);
        // A wait cannot observe that nothing happened, so a fixed pause gives the failure answer
        // time to be handled before the checks.
        Thread.sleep(500);
        assertEquals("88001", SharedPrefs.prefs.getString("card_number", ""));
        assertTrue(Arrays.equals(before, Files.readAllBytes(qrCode.toPath())));
        tap(R.id.fl_qrcode);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void theQrCodeIsStillMadeWhenTheScreenIsLeftDuringTheLookUp() throws Exception {
        final CountDownLatch left = new CountDownLatch(1);
        // The answer is held until the test has destroyed the activity, so "88001" arrives after
        // the screen is gone.
        backend.route("/Member/get_card_number", request -> {
            left.await();
            return Collections.singletonMap("card_number", "88001");
        });
        open();
        controller.pause().stop().destroy();
        left.countDown();
        // The fragment object is still read after destroy; the test expects its QR view to get an
        // image and the number to be stored anyway.
        waitUntil(() -> fragment.qrCodeView.getDrawable() != null);
        assertEquals("88001", SharedPrefs.prefs.getString("card_number", ""));
    }

    @Test
    public void withoutACardNumberTheQrCardAsksForOne() throws Exception {
        // Without seeding a card number, the tap gives a toast asking for one instead of a dialog.
        open();
        tap(R.id.fl_qrcode);
        assertEquals("请先设置您的卡号！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theChosenNotificationModeIsShownAndRemembered() throws Exception {
        open();
        tap(R.id.tr_ring);
        // The neutral button is the vibrate choice. By the last assertion it is stored as 1 under
        // "ring" in the "ring_way" preferences.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("震动", ((TextView) fragment.getView().findViewById(R.id.tv_ring)).getText().toString());
        assertEquals("已设为震动模式", ShadowToast.getTextOfLatestToast());
        assertEquals(1, activity.getSharedPreferences("ring_way", Context.MODE_PRIVATE).getInt("ring", -1));
    }

    @Test
    public void clearingTheCacheEmptiesTheImageFolderAfterConfirming() throws Exception {
        // The file is created before open(), so there is something in AppPaths.imagesDir for the
        // confirmed clear to delete.
        File cached = new File(AppPaths.imagesDir, "cached.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        open();
        tap(R.id.emptyCache);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertFalse(cached.exists());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewerVersionIsDownloadedAndInstalledAfterConfirming() throws Exception {
        // app_ver 2 in the seeded person makes the update check see a newer version than the
        // installed one.
        backend.data.getAsJsonObject("person").addProperty("app_ver", 2);
        open();
        final Dialog[] update = new Dialog[1];
        tap(R.id.tr_update);
        // The one-element array lets the lambda hand the dialog out. The wait loops until the
        // latest dialog is a showing support AlertDialog, because another dialog may be the latest
        // before it.
        waitUntil(() -> (update[0] = ShadowDialog.getLatestDialog()) instanceof AlertDialog && update[0].isShowing());
        press(update[0], DialogInterface.BUTTON_POSITIVE);

        Intent download = shadowOf(activity).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals(AppPaths.updateUrl, download.getStringExtra("apkUrl"));
        // Robolectric records the start request but does not run the service, so the test builds
        // UpdateService from that intent and calls startCommand itself.
        UpdateService service = Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1).get();
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(AppPaths.defaultApkFile, install.getData().getPath());
        // The downloaded APK file must hold exactly the body the backend serves for the update
        // URL.
        assertEquals("uerbD 1.1.0", new String(Files.readAllBytes(new File(AppPaths.defaultApkFile).toPath()), "UTF-8"));
    }

    @Test
    public void theSameVersionIsAlreadyTheNewest() throws Exception {
        open();
        tap(R.id.tr_update);
        // The seed's app_ver is left unchanged here, so the check answers with the "already
        // newest" toast.
        waitUntil(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void loggingOutClearsThePrefsAndGoesToTheLoginScreen() throws Exception {
        open();
        tap(R.id.tr_logout);
        assertFalse(SharedPrefs.prefs.contains("deanid"));
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }
}
