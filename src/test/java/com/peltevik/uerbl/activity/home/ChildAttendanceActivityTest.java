/*
 * Tests the children's attendance overview. The screen opens on today, and the test waits for
 * today's rate label. It shows the school-wide rate, count and month and week rates above one row
 * per class. Picking a day in the header reloads those figures, and tapping a class starts the
 * detail screen for that class and day. Rows are matched as runs of consecutive texts.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.peltevik.uerbl.activity.home.AttendanceTestViews.pickDay;
import static com.peltevik.uerbl.activity.home.AttendanceTestViews.texts;
import static com.peltevik.uerbl.activity.home.AttendanceTestViews.todayAs;
import static com.peltevik.uerbl.activity.home.AttendanceTestViews.todayLabel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChildAttendanceActivityTest extends AppTestCase {

    private ChildAttendanceActivity open() throws Exception {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildAttendanceActivity.class)
                .putExtra("title", "幼儿考勤");
        ChildAttendanceActivity activity = Robolectric.buildActivity(ChildAttendanceActivity.class, intent)
                .setup().get();
        waitUntil(() -> texts(activity).contains(todayLabel() + "出勤率"));
        return activity;
    }

    /**
     * True when the given texts appear next to each other in this order, e.g. a class name
     * followed by its two counts and its rate.
     */
    private static boolean row(List<String> texts, String... row) {
        return Collections.indexOfSubList(texts, Arrays.asList(row)) >= 0;
    }

    @Test
    public void opensOnTodayWithTotalsAndOneRowPerClass() throws Exception {
        // Today gets the 9 December records, so today's figures match that day's: 小一班 2 and 1 for
        // 50%, 中一班 1 and 1 for 100%, 大一班 1 and 0 for 0%, and 2 of 4 overall.
        todayAs(backend, "children", "2025-12-09");
        List<String> texts = texts(open());
        assertTrue(texts.contains("幼儿考勤"));
        assertTrue(row(texts, "50%", "2 / 4", todayLabel() + "出勤率", "本月出勤率: 50%", "本周出勤率: 50%"));
        assertTrue(texts.contains(todayLabel() + "出勤统计"));
        assertTrue(row(texts, "小一班", "2", "1", "50%"));
        assertTrue(row(texts, "中一班", "1", "1", "100%"));
        assertTrue(row(texts, "大一班", "1", "0", "0%"));
    }

    @Test
    public void pickingADayShowsThatDaysClassesAndRates() throws Exception {
        ChildAttendanceActivity activity = open();
        // With no records for today, 0 of 4 attend.
        assertTrue(row(texts(activity), "0%", "0 / 4"));

        pickDay(activity, 2025, 12, 9);
        waitUntil(() -> texts(activity).contains("12月9日出勤率"));
        List<String> texts = texts(activity);
        // The day's own rate is the seeded 2 of 4, while the month and week rates of 75% come from
        // the other seeded days around it.
        assertTrue(row(texts, "50%", "2 / 4", "12月9日出勤率", "本月出勤率: 75%", "本周出勤率: 75%"));
        assertTrue(row(texts, "小一班", "2", "1", "50%"));
    }

    @Test
    public void tappingAClassOpensItsDetailForTheDayShown() throws Exception {
        ChildAttendanceActivity activity = open();
        pickDay(activity, 2025, 12, 9);
        waitUntil(() -> texts(activity).contains("12月9日出勤率"));

        SuperRecyclerView list = activity.findViewById(R.id.rv_dynamic);
        // Adapter position 1 is 小一班's row.
        RecyclerView.ViewHolder holder = list.getRecyclerView().findViewHolderForAdapterPosition(1);
        holder.itemView.findViewById(R.id.fl_attendance_detail).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AttendanceDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("classid", 0));
        assertEquals("小一班", started.getStringExtra("classname"));
        // Only the date part of the time extra is checked, converted back in the system zone.
        LocalDate day = Instant.ofEpochMilli(started.getLongExtra("time", 0)).atZone(ZoneId.systemDefault()).toLocalDate();
        assertEquals(LocalDate.of(2025, 12, 9), day);
    }
}
