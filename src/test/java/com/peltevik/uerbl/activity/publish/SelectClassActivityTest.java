/*
 * Drives the class-range screen through Robolectric with label id 7. It first confirms with
 * nothing ticked, which must be refused by a toast. It then ticks two classes, the teacher-only
 * option and the website flag, and reads the result intent. That result intent becomes the launch
 * intent of a second instance, so the screen has to restore from its own answer before 全园 is
 * chosen.
 */
package com.peltevik.uerbl.activity.publish;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The range screen as the publish screen opens it: classes from the backend, "none checked"
 * refused, the checked classes and flags handed back.
 */
public class SelectClassActivityTest extends AppTestCase {

    @Test
    public void checkedClassesGoBackToThePublishScreen() throws Exception {
        loggedIn();
        final SelectClassActivity activity = Robolectric.buildActivity(SelectClassActivity.class,
                new Intent().putExtra("labelId", 7)).setup().get();
        final RecyclerView list = activity.rv_class_list.getRecyclerView();
        // Both counts are awaited because the adapter can hold three items before three child
        // views are laid out, and the clicks below address children by index.
        waitUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);

        activity.findViewById(R.id.tv_right).performClick();
        assertEquals("至少选择一个班级!", ShadowToast.getTextOfLatestToast());

        // The ids of the two ticked rows come back comma-joined in list order, as "1,2".
        list.getChildAt(0).findViewById(R.id.cb_select_class).performClick();
        list.getChildAt(1).findViewById(R.id.cb_select_class).performClick();
        activity.rb_teacher_only.performClick();
        activity.mCbSyncWebsite.performClick();
        activity.findViewById(R.id.tv_right).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("1,2", result.getStringExtra("currentClassId"));
        // A default of -1 makes a missing extra fail the assertion instead of passing as 0.
        assertEquals(0, result.getIntExtra("classAll", -1));
        assertEquals(0, result.getIntExtra("isAll", -1));
        assertEquals(1, result.getIntExtra("isWebsite", -1));
        assertEquals("小一班等班级(仅教工)", result.getStringExtra("rangeContent"));

        // opened again with that range, 全园 ticks every class and the answer says so
        final SelectClassActivity again = Robolectric.buildActivity(SelectClassActivity.class,
                new Intent(result).putExtra("labelId", 7)).setup().get();
        final RecyclerView againList = again.rv_class_list.getRecyclerView();
        waitUntil(() -> againList.getAdapter().getItemCount() == 3 && againList.getChildCount() == 3);
        // 全园 ticks all three classes and sets classAll to 1, while the teacher-only choice from
        // the first answer survives into the new range text.
        again.rb_all.performClick();
        again.findViewById(R.id.tv_right).performClick();

        result = shadowOf(again).getResultIntent();
        assertEquals("1,2,3", result.getStringExtra("currentClassId"));
        assertEquals(1, result.getIntExtra("classAll", -1));
        assertEquals("全园全体(仅教工)", result.getStringExtra("rangeContent"));
    }
}
