/*
 * Opens the web detail screen with a URL and a title, then inspects the HTML the screen pushes
 * into its WebView with loadDataWithBaseURL instead of a plain URL load. The page depends on the
 * head's stored login, so changing the saved password changes what comes back.
 */
package com.peltevik.uerbl.base;

import android.content.Intent;
import android.webkit.WebView;

import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.config.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseWebActivityTest extends AppTestCase {
    private static final String URL = "http://nursery.example/Public/Mobile/assess_detail.php?assessid=1&teacherid=21";

    private String page() throws Exception {
        BaseWebActivity activity = Robolectric.buildActivity(BaseWebActivity.class,
                new Intent().putExtra("url", URL).putExtra("title", "考核详情")).setup().get();
        final ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.wv_html_detail));
        // The HTML arrives asynchronously, so the shadow's last loadDataWithBaseURL call stays
        // null until the fetch completes.
        waitUntil(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals(URL, web.getLastLoadDataWithBaseURL().baseUrl);
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void theTeachersPageIsPostedWithTheHeadsLogin() throws Exception {
        loggedIn();
        String html = page();
        assertTrue(html, html.contains("李老师"));
        assertTrue(html, html.contains("总分：8"));
    }

    @Test
    public void aWrongPasswordGetsNoScores() throws Exception {
        loggedIn();
        // Overwrites the password stored under "deanpwd" after loggedIn, so the page request
        // carries the wrong credential.
        SharedPrefs.prefs.edit().putString("deanpwd", "wrong").apply();
        String html = page();
        assertTrue(html, html.contains("请先登录"));
    }
}
