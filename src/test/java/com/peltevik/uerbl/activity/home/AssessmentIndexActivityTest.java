/*
 * Robolectric test of the indicator tree screen for task 1, opened at the level given by the
 * parent extra. A group row's button opens the same screen one level down, with the group's id as
 * parent. A leaf row's button opens the scoring screen for that indicator. Started intents are
 * only recorded, so the test builds the deeper level itself.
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

public class AssessmentIndexActivityTest extends AppTestCase {

    /**
     * Returns once the level has rows; parent 0 is the top of the tree.
     */
    private AssessmentIndexActivity open(int parent) throws Exception {
        loggedIn();
        final AssessmentIndexActivity activity = Robolectric.buildActivity(AssessmentIndexActivity.class,
                new Intent().putExtra("taskid", 1).putExtra("assessid", 1).putExtra("parent", parent)).setup().get();
        waitUntil(() -> count(list(activity)) > 0);
        return activity;
    }

    private SuperRecyclerView list(AssessmentIndexActivity activity) {
        return (SuperRecyclerView) activity.findViewById(R.id.rv_assess_index);
    }

    @Test
    public void aGroupDrillsDownAndALeafOpensItsScoring() throws Exception {
        AssessmentIndexActivity top = open(0);
        assertEquals(2, count(list(top)));
        View group = row(list(top), 0);
        assertEquals("教学工作", text(group, R.id.tv_index_title));
        // The button's label tells a group from a leaf. Tapping the group with id 1 asks for
        // parent 1.
        assertEquals("详情", text(group, R.id.btn_index));
        tap(group.findViewById(R.id.btn_index));
        Intent deeper = shadowOf(top).getNextStartedActivity();
        assertEquals(AssessmentIndexActivity.class.getName(), deeper.getComponent().getClassName());
        assertEquals(1, deeper.getIntExtra("taskid", 0));
        assertEquals(1, deeper.getIntExtra("parent", 0));

        AssessmentIndexActivity level = open(1);
        assertEquals(2, count(list(level)));
        View leaf = row(list(level), 0);
        assertEquals("备课质量", text(leaf, R.id.tv_index_title));
        assertEquals("考核", text(leaf, R.id.btn_index));
        tap(leaf.findViewById(R.id.btn_index));
        Intent scoring = shadowOf(level).getNextStartedActivity();
        assertEquals(AssessmentCheckActivity.class.getName(), scoring.getComponent().getClassName());
        // The leaf's id 2 becomes the zd_id that the scoring screen is opened with.
        assertEquals(2, scoring.getIntExtra("zd_id", 0));
        assertEquals(1, scoring.getIntExtra("taskid", 0));
    }
}
