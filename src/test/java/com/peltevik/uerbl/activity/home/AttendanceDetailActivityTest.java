/*
 * Tests the per-class attendance detail screen, opened with the class id, class name and a day's
 * time as ChildAttendanceActivity would open it. The tests read the laid-out texts to check who
 * did and did not clock in that day. The last test reloads other days into the same open screen
 * and checks that its rows then show the new day's people.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Intent;

import com.peltevik.uerbl.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.peltevik.uerbl.activity.home.AttendanceTestViews.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AttendanceDetailActivityTest extends AppTestCase {

    /**
     * Epoch milliseconds for 10:00 local time on the given December 2025 day in the system zone,
     * so converting back in the same zone gives that day.
     */
    private static long at10(int day) {
        return LocalDateTime.of(2025, 12, day, 10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Opens class 1 as ChildAttendanceActivity does, on the day at 10:00. */
    private AttendanceDetailActivity open(int day, String label) throws Exception {
        loggedIn();
        long time = at10(day);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AttendanceDetailActivity.class)
                .putExtra("classid", 1).putExtra("classname", "小一班").putExtra("time", time);
        AttendanceDetailActivity activity = Robolectric.buildActivity(AttendanceDetailActivity.class, intent)
                .setup().get();
        // The label with its count only appears once the day's answer is shown, so waiting for it
        // waits for the load.
        waitUntil(() -> texts(activity).contains(label));
        return activity;
    }

    @Test
    public void showsWhoDidNotClockInAndWhoDidWithTimes() throws Exception {
        // On the 9th one child is missing and one clocked in: 小红 sits under the not-clocked-in
        // heading and 小明 in the clocked-in table at 08:12.
        List<String> texts = texts(open(9, "12月9日打卡记录(1)"));
        assertTrue(texts.contains("小一班"));
        assertTrue(Collections.indexOfSubList(texts, Arrays.asList("12月9日未打卡记录(1)", "小红")) >= 0);
        assertTrue(Collections.indexOfSubList(texts, Arrays.asList("12月9日打卡记录(1)", "姓名", "打卡时间", "小明", "08:12")) >= 0);
        assertFalse(texts.contains("正常"));
    }

    @Test
    public void aDayWithTheWholeClassClockedInShowsOnlyTheClockIns() throws Exception {
        // On the 8th both children clocked in, so no not-clocked-in heading appears at all.
        List<String> texts = texts(open(8, "12月8日打卡记录(2)"));
        assertTrue(Collections.indexOfSubList(texts, Arrays.asList("小明", "08:10", "小红", "08:20")) >= 0);
        for (String text : texts) {
            assertFalse(text, text.contains("未打卡记录"));
        }
    }

    /** Loads another day into the open screen, whose answer updates the adapter in place. */
    private List<String> reload(AttendanceDetailActivity activity, int day, String label) throws Exception {
        // The private time field is set and loadDetail is called directly through reflection, so
        // the same activity and adapter are reused rather than rebuilt.
        ReflectionHelpers.setField(activity, "time", at10(day));
        ReflectionHelpers.callInstanceMethod(activity, "loadDetail");
        waitUntil(() -> texts(activity).contains(label));
        return texts(activity);
    }

    @Test
    public void anotherDaysAnswerShowsThatDaysPeopleInTheRowsAlreadyShown() throws Exception {
        AttendanceDetailActivity activity = open(9, "12月9日打卡记录(1)");

        // The 10th has both children missing, the 8th none, and the 9th one of each, so each
        // answer must replace the rows shown before; the 8th's check proves the old heading is
        // gone.
        List<String> texts = reload(activity, 10, "12月10日未打卡记录(2)");
        assertTrue(Collections.indexOfSubList(texts, Arrays.asList("12月10日未打卡记录(2)", "小明", "小红")) >= 0);

        texts = reload(activity, 8, "12月8日打卡记录(2)");
        assertTrue(Collections.indexOfSubList(texts, Arrays.asList("12月8日打卡记录(2)", "姓名", "打卡时间", "小明", "08:10", "小红", "08:20")) >= 0);
        for (String text : texts) {
            assertFalse(text, text.contains("未打卡记录"));
        }

        texts = reload(activity, 9, "12月9日打卡记录(1)");
        assertTrue(Collections.indexOfSubList(texts, Arrays.asList("12月9日未打卡记录(1)", "小红")) >= 0);
        assertTrue(Collections.indexOfSubList(texts, Arrays.asList("12月9日打卡记录(1)", "姓名", "打卡时间", "小明", "08:12")) >= 0);
    }
}
