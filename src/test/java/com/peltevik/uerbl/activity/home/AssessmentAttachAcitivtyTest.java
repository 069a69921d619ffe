/*
 * Robolectric test of the attachment list for one teacher on one indicator of a task, opened with
 * the taskid, zbId and tId extras. After waiting for the two attachments, it checks that a picture
 * row passes its full URL to WebActivity, which loads it in its WebView, and that a document row
 * starts an ACTION_VIEW intent on its URL.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Intent;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.peltevik.uerbl.activity.home.AssessTestViews.count;
import static com.peltevik.uerbl.activity.home.AssessTestViews.row;
import static com.peltevik.uerbl.activity.home.AssessTestViews.text;
import static com.peltevik.uerbl.activity.home.AssessTestViews.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AssessmentAttachAcitivtyTest extends AppTestCase {

    @Test
    public void aPictureOpensInTheWebScreenAndAFileInAViewer() throws Exception {
        loggedIn();
        final AssessmentAttachAcitivty activity = Robolectric.buildActivity(AssessmentAttachAcitivty.class,
                new Intent().putExtra("taskid", 1).putExtra("zbId", 2).putExtra("tId", 21)).setup().get();
        final SuperRecyclerView list = (SuperRecyclerView) activity.findViewById(R.id.rv_assess_attach);
        // The rows arrive asynchronously, hence the wait before calling row().
        waitUntil(() -> count(list) == 2);
        View picture = row(list, 0);
        assertEquals("备课教案", text(picture, R.id.tv_attatch_title));

        tap(picture.findViewById(R.id.btn_attach));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://media.example/Uploads/fj/plan21.jpg", web.getStringExtra("url"));
        // The started intent is fed to a real WebActivity to show that the url extra reaches the
        // WebView unchanged.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals("http://media.example/Uploads/fj/plan21.jpg",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_detail)).getLastLoadedUrl());

        tap(row(list, 1).findViewById(R.id.btn_attach));
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("http://media.example/Uploads/fj/reflect21.doc", viewer.getDataString());
    }
}
