/*
 * Robolectric tests of the daily assessment form, which needs a teacher, a daily item and a date
 * before it can be sent. Teachers and items are chosen on the shared CommonRecyclerViewActivity
 * picker: pick runs that picker for real, taps a row and passes its result intent back to the
 * form, and pickDate sets the date dialog. A successful send is checked in the backend's
 * daily_records array, and the form resets itself afterwards.
 */
package com.peltevik.uerbl.activity.home;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.common.CommonRecyclerViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.peltevik.uerbl.activity.home.AssessTestViews.count;
import static com.peltevik.uerbl.activity.home.AssessTestViews.row;
import static com.peltevik.uerbl.activity.home.AssessTestViews.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class AssessmentDailyActivityTest extends AppTestCase {

    private AssessmentDailyActivity open() {
        loggedIn();
        return Robolectric.buildActivity(AssessmentDailyActivity.class,
                new Intent().putExtra("title", "日常考核")).setup().get();
    }

    private String label(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a chooser, picks row i in the picker it opens and hands the result back; returns the picker's rows' count. */
    private int pick(AssessmentDailyActivity activity, int chooser, int i, String expectedType) throws Exception {
        // The picker's type extra tells it which list to show; the item chooser sends none, so
        // expectedType is null for it. The picker's result is handed back to the form by hand with
        // receiveResult, and only after the picker has finished with RESULT_OK.
        tap(activity.findViewById(chooser));
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonRecyclerViewActivity.class.getName(), request.getComponent().getClassName());
        assertEquals(expectedType, request.getStringExtra("type"));
        CommonRecyclerViewActivity picker = Robolectric.buildActivity(CommonRecyclerViewActivity.class, request).setup().get();
        final SuperRecyclerView list = (SuperRecyclerView) picker.findViewById(R.id.rv_common);
        waitUntil(() -> count(list) > 0);
        int rows = count(list);
        // Tapping a row finishes the picker with its result intent set.
        tap(row(list, i));
        assertEquals(true, picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return rows;
    }

    private void pickDate(AssessmentDailyActivity activity) {
        tap(activity.findViewById(R.id.tv_choose_time));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2026, Calendar.DECEMBER, 1);
        // The date is changed and then confirmed, and idling runs any work the confirm posted, so
        // the label is current when read.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void aTeacherAnItemAndADateAreSubmittedTogether() throws Exception {
        AssessmentDailyActivity activity = open();
        // Teacher type 1 lists two teachers, and row 0 is stored as teacherid 21. Item row 1 is
        // stored as dailyid "2".
        assertEquals(2, pick(activity, R.id.tv_choose_teacher, 0, "1"));
        assertEquals("李老师", label(activity, R.id.tv_choose_teacher));
        assertEquals(2, pick(activity, R.id.tv_choose_rckh, 1, null));
        assertEquals("午休值班", label(activity, R.id.tv_choose_rckh));
        pickDate(activity);
        assertEquals("2026年12月1日", label(activity, R.id.tv_choose_time));

        tap(activity.findViewById(R.id.btn_post_rckh));
        waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject record = backend.data.getAsJsonObject("assessment").getAsJsonArray("daily_records").get(0).getAsJsonObject();
        assertEquals(21, record.get("teacherid").getAsInt());
        assertEquals("2", record.get("dailyid").getAsString());
        Calendar day = Calendar.getInstance();
        // rckh_time is in seconds, so it is multiplied by 1000 to give Calendar milliseconds. Only
        // the day of the month is compared.
        day.setTimeInMillis(record.get("rckh_time").getAsLong() * 1000);
        assertEquals(1, day.get(Calendar.DAY_OF_MONTH));
        // After a successful send the teacher chooser shows its prompt again, showing that the
        // form was reset.
        assertEquals("请选择教师", label(activity, R.id.tv_choose_teacher));
    }

    @Test
    public void backTeachersAreListedAfterSwitchingAndAnIncompleteFormIsNotSent() throws Exception {
        AssessmentDailyActivity activity = open();
        // Switching to back teachers changes the picker type to "2", which lists one person.
        tap(activity.findViewById(R.id.tv_back_teacher));
        assertEquals(1, pick(activity, R.id.tv_choose_teacher, 0, "2"));
        assertEquals("陈师傅", label(activity, R.id.tv_choose_teacher));
        pickDate(activity);

        // No item has been chosen, so the send is refused with a toast and no record is stored.
        tap(activity.findViewById(R.id.btn_post_rckh));
        assertEquals("请完整填写全部内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.data.getAsJsonObject("assessment").getAsJsonArray("daily_records").size());
    }
}
