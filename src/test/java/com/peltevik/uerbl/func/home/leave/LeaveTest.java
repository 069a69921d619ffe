/*
 * Exercises the leave screens against the seeded backend. AskForLeaveActivity has a ViewPager: tab
 * 0 shows LeaveCheckFragment (the staff's requests to approve) and tab 1 shows MyLeaveFragment
 * (the head's own). A row opens LeaveDetialActivity, and tab 1's "+" opens the AddLeaveActivity
 * form. The helpers find the page in front, lay out its RecyclerView so rows exist as views, tap
 * through the main looper, and build the next activity from the intent the previous one sent.
 * Tests compare rows as "title status", read toasts, and look up changes in the backend's
 * leave.requests through request(id). A pause/resume of the list screen reloads it after each
 * change.
 */
package com.peltevik.uerbl.func.home.leave;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leave requests (home module 49): approve the staff's, the head's own, ask for leave. */
public class LeaveTest extends AppTestCase {

    /**
     * Kept so that tests can pause/resume the list screen to reload it, or destroy it while a load
     * is pending.
     */
    private ActivityController<AskForLeaveActivity> controller;

    private AskForLeaveActivity open() {
        loggedIn();
        controller = Robolectric.buildActivity(AskForLeaveActivity.class,
                new Intent().putExtra("title", "请假")).setup();
        return controller.get();
    }

    /** The page in front: the approval list (tab 0) or the head's own (tab 1). */
    private View page(AskForLeaveActivity activity) {
        // The ViewPager may hold both fragments at once, so the current item decides which class
        // to match. If that page's fragment does not exist yet, the method gives null and rows()
        // or tapRow() throw.
        int tab = ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == (tab == 0 ? LeaveCheckFragment.class : MyLeaveFragment.class)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The rows the page in front shows, laid out, as "title status". */
    private List<String> rows(AskForLeaveActivity activity) {
        RecyclerView list = ((SuperRecyclerView) page(activity).findViewById(R.id.rv_leave_list)).getRecyclerView();
        // A RecyclerView creates child views only when it is laid out, so it is measured and laid
        // out at a fixed 480×1600. Without this, getChildCount() stays 0, and only the rows that
        // fit in that height are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), R.id.tv_leave_title) + " " + text(list.getChildAt(i), R.id.tv_leave_status));
        }
        return rows;
    }

    /** Taps the row of the page in front. */
    private void tapRow(AskForLeaveActivity activity, int position) {
        ((SuperRecyclerView) page(activity).findViewById(R.id.rv_leave_list)).getRecyclerView()
                .getChildAt(position).findViewById(R.id.rl_leave_item).performClick();
    }

    /** Taps the month label and picks December 2025, the seed's month. */
    private void pickSeedMonth(AskForLeaveActivity activity) {
        // The month label opens a DatePickerDialog. The day passed to updateDate does not matter
        // for a month; December 2025 is the month holding the seeded requests.
        tap(page(activity).findViewById(R.id.ll_choose_time));
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(2025, Calendar.DECEMBER, 1);
        // The looper is not idled here; callers wait for the expected rows with waitUntil instead.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps a view and runs the looper (dialog buttons answer through it; ButterKnife's debounce lets
     * the next tap through once it ran). */
    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private JsonObject request(String id) {
        // Matches ids as strings and gives null when no request has the id, which the revoke and
        // form tests use to show that nothing is stored.
        for (JsonElement element : backend.data.getAsJsonObject("leave").getAsJsonArray("requests")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** Starts the activity the given one started last. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Gives null and throws if the given activity started nothing; the class is checked before
        // the activity is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric does not start activities from intents, so setup() creates, starts and
        // resumes the target here.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void approvesAPendingStaffRequestOfAPickedMonth() throws Exception {
        final AskForLeaveActivity activity = open();
        pickSeedMonth(activity);
        // For December 2025 the approval list shows the seeded requests in this order. Only the
        // third, 李老师's, is still pending.
        waitUntil(() -> rows(activity).equals(Arrays.asList(
                "陈师傅的年假申请 未通过", "张老师的事假申请 已通过", "李老师的病假申请 待审批")));
        // After a month is picked, the scope label shows it as "2025-12"; the untouched label
        // reads "本月".
        assertEquals("2025-12", ((TextView) page(activity).findViewById(R.id.tv_time_scope)).getText().toString());

        // Index 2 is the pending 李老师 request, stored as id "1", which is what the approval
        // changes.
        tapRow(activity, 2);
        final LeaveDetialActivity detail = next(activity, LeaveDetialActivity.class);
        // The done button only becomes visible once the detail has loaded; for a pending staff
        // request it reads "通过".
        waitUntil(() -> detail.mBtnLeaveDone.getVisibility() == View.VISIBLE);
        assertEquals("李老师的病假申请", detail.mTvLeaveTitle.getText().toString());
        assertEquals("通过", detail.mBtnLeaveDone.getText().toString());
        tap(detail.mBtnLeaveDone);
        waitUntil(detail::isFinishing);
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
        // Approval sets apply_status to "2", which the reloaded list shows as 已通过.
        assertEquals("2", request("1").get("apply_status").getAsString());

        controller.pause().resume();
        waitUntil(() -> rows(activity).get(2).equals("李老师的病假申请 已通过"));
    }

    @Test
    public void revokesAPendingRequestOfTheHeadsOwn() throws Exception {
        final AskForLeaveActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        pickSeedMonth(activity);
        waitUntil(() -> rows(activity).equals(Arrays.asList("王园长的病假申请 已通过", "王园长的事假申请 审批中")));

        // Index 1 is the head's 审批中 request, stored as id "4". For it the detail offers only the
        // cancel button.
        tapRow(activity, 1);
        final LeaveDetialActivity detail = next(activity, LeaveDetialActivity.class);
        waitUntil(() -> detail.mBtnLeaveCancle.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.mBtnLeaveDone.getVisibility());
        tap(detail.mBtnLeaveCancle);
        waitUntil(detail::isFinishing);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        // Revoking removes the request from the backend array instead of changing its status, so
        // the reloaded list has one row left.
        assertNull(request("4"));

        controller.pause().resume();
        waitUntil(() -> rows(activity).equals(Arrays.asList("王园长的病假申请 已通过")));
    }

    @Test
    public void reportsBackFromAPassedLeave() throws Exception {
        final AskForLeaveActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        pickSeedMonth(activity);
        waitUntil(() -> rows(activity).size() == 2);

        // Index 0 is the head's passed sick leave, id "5". It is not yet reported back, so the
        // detail shows the done button and "未销假".
        tapRow(activity, 0);
        final LeaveDetialActivity detail = next(activity, LeaveDetialActivity.class);
        waitUntil(() -> detail.mBtnLeaveDone.getVisibility() == View.VISIBLE);
        assertEquals("未销假", detail.mTvLeaveDoneStatus.getText().toString());
        assertEquals(View.GONE, detail.mBtnLeaveCancle.getVisibility());
        tap(detail.mBtnLeaveDone);
        waitUntil(detail::isFinishing);
        assertEquals("销假成功", ShadowToast.getTextOfLatestToast());
        // Reporting back sets sick_status to "1", which the reloaded list shows as 已销假.
        assertEquals("1", request("5").get("sick_status").getAsString());

        controller.pause().resume();
        waitUntil(() -> rows(activity).get(0).equals("王园长的病假申请 已销假"));
    }

    @Test
    public void leavingWhileTheListsLoadLeavesQuietly() throws Exception {
        final CountDownLatch left = new CountDownLatch(1);
        // One route serves both list endpoints. It blocks until the activity is destroyed and then
        // fails, so both failure answers reach a screen that no longer exists.
        Backend.Route late = request -> {
            left.await();
            throw new IllegalStateException("late");
        };
        backend.route("/Leave/approve_list", late);
        backend.route("/Leave/leavelist", late);
        open();
        controller.pause().stop().destroy();
        left.countDown();
        // An empty OkHttp dispatcher means both calls have finished and their callbacks are
        // posted. Idling the looper then runs them, and an exception there fails the test.
        waitUntil(() -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0
                && OkHttpUtils.getOkHttpClient().dispatcher().queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks in the latest DateTimePicker dialog today at the given time, and confirms. */
    private static void pickTime(View opener, int hour) {
        tap(opener);
        // The date-time picker is a framework android.app.AlertDialog, which is the class imported
        // in this file.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the picker opened", dialog.isShowing());
        // The picker is reached through the view tree: the first DatePicker found, then its parent
        // layout, whose child at index 1 is taken as the TimePicker.
        ViewGroup layout = (ViewGroup) ((DatePicker) find(dialog.getWindow().getDecorView(), DatePicker.class)).getParent();
        TimePicker time = (TimePicker) layout.getChildAt(1);
        time.setHour(hour);
        time.setMinute(0);
        // tap() idles the looper, so the chosen time reaches the form's label before the next
        // step.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static View find(View view, Class<?> type) {
        // Depth-first in child order, returning the first view of the type, or null when the tree
        // has none.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the form from tab 1's "+", once the leave types have arrived. */
    private AddLeaveActivity openAdd(AskForLeaveActivity activity) throws Exception {
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // The "+" is tv_right, which is visible on tab 1.
        TextView add = activity.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        final AddLeaveActivity form = next(activity, AddLeaveActivity.class);
        // leaveTypeNames is private and read by reflection. Waiting for the 3 seeded types keeps
        // the picker from opening before its list has items.
        waitUntil(() -> ReflectionHelpers.<List<?>>getField(form, "leaveTypeNames").size() == 3);
        return form;
    }

    /** Picks the leave type at position in the type picker. */
    private static void pickType(AddLeaveActivity form, int position) {
        tap(form.mLlBtnLeaveChooseType);
        // Clicks the list item at position in the latest alert dialog through its shadow. Position
        // 1 is 病假, stored as typeid "2".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
    }

    @Test
    public void asksForLeaveWhichThenShowsInMyRequests() throws Exception {
        final AskForLeaveActivity activity = open();
        AddLeaveActivity form = openAdd(activity);
        pickType(form, 1);
        assertEquals("病假", form.mTvLeaveTpye.getText().toString());
        // Today from 9:00 to 17:00, so the end is after the start and the form's order check
        // passes.
        pickTime(form.mLlBtnLeaveChooseStartTime, 9);
        pickTime(form.mLlBtnLeaveChooseEndTime, 17);
        assertTrue(form.mTvLeaveEndTime.getText().toString().endsWith(" 17:00"));
        form.mEtLeaveContent.setText("孩子生病");
        tap(form.mBtnPostLeave);
        waitUntil(form::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // The new request gets id "6", the next after the five seeded ones.
        JsonObject added = request("6");
        assertEquals("2", added.get("typeid").getAsString());
        assertEquals("孩子生病", added.get("content").getAsString());

        controller.pause().resume();
        // This test never picks a month, so the list still covers the current month ("本月"). Of the
        // head's requests, only the new one shows, as 审批中.
        waitUntil(() -> rows(activity).equals(Arrays.asList("王园长的病假申请 审批中")));
        assertEquals("本月", ((TextView) page(activity).findViewById(R.id.tv_time_scope)).getText().toString());
    }

    @Test
    public void theFormChecksItIsCompleteAndTheTimesInOrder() throws Exception {
        AddLeaveActivity form = openAdd(open());
        // Start 17:00 and end 9:00 put the times out of order, and the content is whitespace only.
        pickType(form, 0);
        pickTime(form.mLlBtnLeaveChooseStartTime, 17);
        pickTime(form.mLlBtnLeaveChooseEndTime, 9);
        form.mEtLeaveContent.setText("  ");
        tap(form.mBtnPostLeave);
        // Completeness is checked first: whitespace-only content gives the "fill in everything"
        // toast before the time order is looked at.
        assertEquals("请完整填写全部请假内容", ShadowToast.getTextOfLatestToast());

        form.mEtLeaveContent.setText("开会");
        tap(form.mBtnPostLeave);
        // With content filled in, the reversed times now give the time error.
        assertEquals("时间选择错误，请确认！", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt stored a request.
        assertNull(request("6"));
    }
}
