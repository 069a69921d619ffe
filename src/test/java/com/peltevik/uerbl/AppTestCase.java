/*
 * Base for every app test. Before each test it clears the app's static singletons and pooled HTTP
 * connections, then starts a new Backend. After each test it drains pending main-looper work and
 * in-flight OkHttp calls before stopping that Backend. Subclasses reach the backend through the
 * backend field, seed a session with loggedIn, break a route with failing, and wait for
 * asynchronous answers with waitUntil.
 */
package com.peltevik.uerbl;

import android.os.Looper;

import com.peltevik.uerbl.api.ServiceApi;
import com.peltevik.uerbl.config.SharedPrefs;
import com.peltevik.uerbl.db.CacheDbHolder;
import com.peltevik.uerbl.db.DatabaseManager;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh backend stand-in, with the head of the seed data logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        // The app keeps its cache database and the credentials it sends in statics; each test
        // has a new application, so they start afresh.
        for (Class<?> holder : new Class<?>[]{CacheDbHolder.class, DatabaseManager.class}) {
            // Both classes must have a static field named instance; setting it to null discards
            // the previous test's object.
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        ServiceApi.clearCache();
        // ButterKnife ignores clicks until a runnable it posted has run; a test may end before.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Connections pooled against an earlier test's backend are dropped before the new backend
        // starts listening.
        OkHttpUtils.getOkHttpClient().connectionPool().evictAll();
        backend = new Backend().start();
    }

    @After
    public void stopBackend() throws Exception {
        // Runs what clicks left pending (ButterKnife re-enables its clicks through a posted runnable),
        // then lets the requests still under way answer inside this test, not in the next one's.
        shadowOf(Looper.getMainLooper()).idle();
        OkHttpUtils.getOkHttpClient().dispatcher().cancelAll();
        // Polls every 10 ms for up to 5 s. Calls that still finish post their callbacks, and the
        // second idle then runs them.
        long end = System.currentTimeMillis() + 5000;
        while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Saves what a successful login saves, for the head of the seed data. */
    protected void loggedIn() {
        // The tests rely on these values matching the seed data, for example deanid 12 and
        // nurseryid 3, so requests sent with these credentials get real answers.
        SharedPrefs.prefs.edit()
                .putInt("deanid", 12).putString("deanpwd", "123456").putString("deantel", "13800000001")
                .putString("deanname", "王园长").putString("dynamic_username", "园长")
                .putInt("nurseryid", 3).putString("nursery_name", "阳光幼儿园").apply();
    }

    /** Makes the backend answer the route with a server error. */
    protected void failing(String route) {
        backend.route(route, request -> {
            throw new IllegalStateException("down");
        });
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        // The looper is idled before each check, so a condition that is already true returns after
        // one idle pass; after 10 s the test fails.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out waiting");
    }
}
