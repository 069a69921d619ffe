/*
 * Checks the teacher attendance screen against the test backend: the headline rate for the chosen
 * day, the weekly and monthly rates, the list of teachers who did not clock in, and the clock-in
 * rows. Each test opens the screen through open(), which waits for the first load, and may pick
 * another day. Rates follow from the counts: two clock-ins and one absentee give 2 of 3, shown as
 * 67%.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Intent;

import com.peltevik.uerbl.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.peltevik.uerbl.activity.home.AttendanceTestViews.pickDay;
import static com.peltevik.uerbl.activity.home.AttendanceTestViews.texts;
import static com.peltevik.uerbl.activity.home.AttendanceTestViews.todayAs;
import static com.peltevik.uerbl.activity.home.AttendanceTestViews.todayLabel;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TeacherAttendanceActivityTest extends AppTestCase {

    /**
     * Logs in, starts the screen with a title extra, and returns only after the rate header for
     * today is shown, because the data arrives asynchronously.
     */
    private TeacherAttendanceActivity open() throws Exception {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherAttendanceActivity.class)
                .putExtra("title", "教师考勤");
        TeacherAttendanceActivity activity = Robolectric.buildActivity(TeacherAttendanceActivity.class, intent)
                .setup().get();
        waitUntil(() -> texts(activity).contains(todayLabel() + "出勤率"));
        return activity;
    }

    @Test
    public void opensOnTodayWithRatesAbsentGridAndClockIns() throws Exception {
        // Pins the backend's notion of today for the teachers' data so that today's records are
        // the 2025-12-09 ones.
        todayAs(backend, "teachers", "2025-12-09");
        TeacherAttendanceActivity activity = open();
        List<String> texts = texts(activity);
        assertTrue(texts.contains("教师考勤"));
        assertTrue(texts.contains("67%"));
        assertTrue(texts.contains("本周出勤率: 67%"));
        assertTrue(texts.contains("本月出勤率: 67%"));
        assertTrue(texts.contains(todayLabel() + "未打卡记录(1)"));
        assertTrue(texts.contains("张老师"));
        assertTrue(texts.contains(todayLabel() + "打卡记录(2)"));
        // indexOfSubList requires the name, time and status to be adjacent and in this order,
        // which ties each time and status to the right teacher.
        assertTrue(Collections.indexOfSubList(texts, Arrays.asList("李老师", "07:55", "正常")) >= 0);
        assertTrue(Collections.indexOfSubList(texts, Arrays.asList("陈师傅", "07:20", "正常")) >= 0);
    }

    @Test
    public void pickingADayShowsThatDaysRecordsAndRates() throws Exception {
        // Today is not pinned here, so all three teachers count as absent for today until a day
        // with records is picked.
        TeacherAttendanceActivity activity = open();
        assertTrue(texts(activity).contains(todayLabel() + "未打卡记录(3)"));

        pickDay(activity, 2025, 12, 9);
        waitUntil(() -> texts(activity).contains("12月9日出勤率"));
        List<String> texts = texts(activity);
        assertTrue(texts.contains("67%"));
        // For the picked day the test expects 83% for both the week and the month, which differs
        // from that day's own 67%.
        assertTrue(texts.contains("本周出勤率: 83%"));
        assertTrue(texts.contains("本月出勤率: 83%"));
        assertTrue(texts.contains("12月9日未打卡记录(1)"));
        assertTrue(texts.contains("12月9日打卡记录(2)"));
        // The previous day's headers must be replaced rather than kept above the new ones.
        assertFalse(texts.contains(todayLabel() + "未打卡记录(3)"));
    }

    @Test
    public void aDayWithEveryoneClockedInAfterOneWithAbsenteesShowsTheClockIns() throws Exception {
        todayAs(backend, "teachers", "2025-12-09");
        TeacherAttendanceActivity activity = open();

        pickDay(activity, 2025, 12, 8);
        waitUntil(() -> texts(activity).contains("12月8日出勤率"));
        List<String> texts = texts(activity);
        assertTrue(texts.contains("100%"));
        assertTrue(texts.contains("12月8日打卡记录(3)"));
        assertTrue(Collections.indexOfSubList(texts, Arrays.asList("张老师", "08:40", "迟到")) >= 0);
        // With everyone present (3 of 3, 100%), no absentee header may appear at all, not even an
        // empty one left over from the previous day.
        for (String text : texts) {
            assertFalse(text, text.contains("未打卡记录"));
        }
    }
}
