/*
 * Robolectric tests of the screen that adds, edits and deletes a personal assessment task, checked
 * against the backend's myworks array. A taskType of 1 opens the screen for adding, and 2 with a
 * taskId opens it for editing. Categories arrive asynchronously, so the tests wait for the
 * activity's categoryNames field before opening the category dialog. The tv_right button saves,
 * and the screen finishing shows that the backend accepted the change. addThroughTheScreen is
 * package-visible so that other tests can create a task the same way.
 */
package com.peltevik.uerbl.activity.home;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.peltevik.uerbl.activity.home.AssessTestViews.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AssessmentAddTaskActivityTest extends AppTestCase {

    /**
     * The backend's list of the user's tasks. It starts with one entry, which the edit and delete
     * test then changes.
     */
    private JsonArray works() {
        return backend.data.getAsJsonObject("assessment").getAsJsonArray("myworks");
    }

    private static AssessmentAddTaskActivity open(Intent intent) {
        return Robolectric.buildActivity(AssessmentAddTaskActivity.class, intent).setup().get();
    }

    /** Picks category "which" from the screen's category dialog. */
    private static void chooseCategory(AssessmentAddTaskActivity activity, int which) {
        tap(activity.findViewById(R.id.btn_choose_category));
        // The latest dialog is the one the category button just opened. Clicking item which passes
        // it as both position and id.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, which, which);
    }

    private static void type(Activity activity, String name, String content) {
        ((EditText) activity.findViewById(R.id.et_task_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_task_content)).setText(content);
    }

    /** Adds a task in the first category as the add screen does, and waits for it to close. */
    static void addThroughTheScreen(Intent intent, String name, String content) throws Exception {
        // Does not log in; the calling test must call loggedIn first.
        final AssessmentAddTaskActivity activity = open(intent);
        waitForCategories(activity);
        chooseCategory(activity, 0);
        type(activity, name, content);
        tap(activity.findViewById(R.id.tv_right));
        // The screen finishing is the sign that the save was accepted.
        waitFor(activity::isFinishing);
    }

    /**
     * The test waits for the private categoryNames field to become non-null, which is how these
     * tests tell that the category list has arrived.
     */
    private static void waitForCategories(AssessmentAddTaskActivity activity) throws Exception {
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(activity, "categoryNames") != null);
    }

    /**
     * Polls the condition, running queued main-looper work and sleeping 10 ms between checks. It
     * throws AssertionError once 10000 ms pass without the condition holding.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void aTaskWithAPictureIsAdded() throws Exception {
        loggedIn();
        final AssessmentAddTaskActivity activity = open(new Intent().putExtra("taskType", 1));
        waitForCategories(activity);
        // Category index 1 is chosen and its name appears on the button; it is stored as class_id
        // 2 further down.
        chooseCategory(activity, 1);
        assertEquals("后勤管理", ((Button) activity.findViewById(R.id.btn_choose_category)).getText().toString());
        type(activity, "检查厨房", "检查厨房卫生");
        // Adding a picture starts a picker. Its result is faked by handing back a three-byte
        // temporary file under select_result, and the preview then becomes visible.
        tap(activity.findViewById(R.id.iv_add));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File picture = File.createTempFile("kitchen", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_preview).getVisibility());

        tap(activity.findViewById(R.id.tv_right));
        waitUntil(activity::isFinishing);
        // The new task is appended after the existing one, at index 1. The upload is checked by
        // the 3 bytes the backend keeps under the stored path.
        JsonObject added = works().get(1).getAsJsonObject();
        assertEquals("检查厨房", added.get("mywork_name").getAsString());
        assertEquals("2", added.get("class_id").getAsString());
        String path = added.get("mywork_path").getAsString();
        assertEquals(3, backend.files.get(path).length);
    }

    @Test
    public void aTaskNeedsACategoryANameAndAContent() throws Exception {
        loggedIn();
        final AssessmentAddTaskActivity activity = open(new Intent().putExtra("taskType", 1));
        waitForCategories(activity);
        type(activity, "检查厨房", "检查厨房卫生");
        // Without a category the save is refused with a toast before anything is sent.
        tap(activity.findViewById(R.id.tv_right));
        assertEquals("请选择任务分类", ShadowToast.getTextOfLatestToast());

        chooseCategory(activity, 0);
        // A name made only of spaces counts as empty, so this second try is refused too and
        // myworks keeps its single entry.
        type(activity, "  ", "检查厨房卫生");
        tap(activity.findViewById(R.id.tv_right));
        assertEquals("请填写任务名称和内容", ShadowToast.getTextOfLatestToast());
        assertEquals(1, works().size());
    }

    @Test
    public void aTaskIsEditedThenDeletedAfterAConfirm() throws Exception {
        loggedIn();
        Intent edit = new Intent().putExtra("taskType", 2).putExtra("taskId", "1");
        final AssessmentAddTaskActivity activity = open(edit);
        final EditText name = (EditText) activity.findViewById(R.id.et_task_name);
        // The form fills in asynchronously, so the test waits until the name field has text.
        waitUntil(() -> name.getText().length() > 0);
        assertEquals("检查教案", name.getText().toString());
        assertEquals("教学管理", ((Button) activity.findViewById(R.id.btn_choose_category)).getText().toString());
        name.setText("检查下周教案");
        tap(activity.findViewById(R.id.tv_right));
        waitUntil(activity::isFinishing);
        assertEquals("检查下周教案", works().get(0).getAsJsonObject().get("mywork_name").getAsString());
        // Editing replaces the entry in place and does not add a new one.
        assertEquals(1, works().size());

        final AssessmentAddTaskActivity again = open(edit);
        // Reopened for editing, the screen shows the delete button. The task is deleted only after
        // the dialog's positive button is tapped.
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_assessment_delete).getVisibility());
        tap(again.findViewById(R.id.btn_assessment_delete));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil(again::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, works().size());
    }
}
