/*
 * Checks how the report viewer handles its URL by kind. A picture URL is wrapped in an img tag and
 * loaded as data, and a page URL is loaded directly. An office file is saved to external storage
 * and handed to another app with ACTION_VIEW. The helpers build the activity from an extras intent
 * and reach its WebView through Robolectric's shadow.
 */
package com.peltevik.uerbl.base;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseWebViewActivityTest extends AppTestCase {

    private BaseWebViewActivity open(String url) {
        return Robolectric.buildActivity(BaseWebViewActivity.class,
                new Intent().putExtra("url", url).putExtra("title", "报表详情")).setup().get();
    }

    private ShadowWebView web(BaseWebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.wv_html_detail));
    }

    @Test
    public void aPictureIsShownAndAPageIsLoaded() {
        BaseWebViewActivity picture = open("http://media.example/Uploads/report/chart1.png");
        // The double space after img is part of the markup asserted, so the substring must match
        // it exactly.
        assertTrue(web(picture).getLastLoadDataWithBaseURL().data.contains("<img  src=\"http://media.example/Uploads/report/chart1.png\">"));

        BaseWebViewActivity page = open("http://nursery.example/Public/Mobile/assess_report.php?assessid=1");
        assertEquals("http://nursery.example/Public/Mobile/assess_report.php?assessid=1", web(page).getLastLoadedUrl());
    }

    @Test
    public void anOfficeFileIsDownloadedAndHandedToAViewer() throws Exception {
        final BaseWebViewActivity activity = open("http://media.example/Uploads/report/report2.xlsx");
        // The tip is checked right after setup, before the file has produced a viewer intent.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tip).getVisibility());
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/vnd.ms-excel", viewer.getType());
        // The saved copy sits in a uerbl folder under the external storage root and keeps the last
        // segment of the URL as its name.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/uerbl/report2.xlsx");
        assertEquals("后勤月度考核报表", new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8"));
    }
}
