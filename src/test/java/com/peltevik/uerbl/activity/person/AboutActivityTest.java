/*
 * Opens the about page and checks that its web view loads a URL carrying the app version and
 * nursery id, then fetches that URL to confirm that the page names the nursery and the version.
 */
package com.peltevik.uerbl.activity.person;

import android.webkit.WebView;
import android.widget.TextView;

import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutActivityTest extends AppTestCase {

    @Test
    public void showsTheAboutPageWithTheAppsVersion() throws Exception {
        loggedIn();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("关于我们", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Robolectric does not render the page, so the test reads the URL the web view was asked
        // to load.
        String url = shadowOf((WebView) activity.findViewById(R.id.wv_about)).getLastLoadedUrl();
        assertTrue(url, url.contains("version_name=1.0.0") && url.contains("nurseryid=3"));
        // A real request to the test backend shows what the page would contain.
        String page = OkHttpUtils.get().url(url).build().execute().body().string();
        assertTrue(page, page.contains("阳光幼儿园") && page.contains("版本 1.0.0"));
    }
}
