/*
 * Tests the profile editing screen for the head of the nursery (the first dean in the backend):
 * the fields shown, editing the name and sex, the card number dialog with its checks, and
 * replacing the avatar through the image picker and a crop step. Edits stay on screen until the
 * save button (tv_right) sends them; the tests then compare the backend record and the shared
 * preferences. open() waits for the name to load before anything else is touched.
 */
package com.peltevik.uerbl.activity.person;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.config.SharedPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyUserInfoActivityTest extends AppTestCase {

    private ModifyUserInfoActivity activity;

    /**
     * The profile arrives asynchronously, so the test waits until the head's name appears before
     * reading or editing.
     */
    private void open() throws Exception {
        loggedIn();
        activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        waitUntil(() -> "王园长".equals(text(R.id.tv_user_name)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject head() {
        return backend.array("deans").get(0).getAsJsonObject();
    }

    /**
     * The name dialog's input is found by a depth-first search for the first EditText under the
     * given view. Returns null when there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void showsTheHeadsInfo() throws Exception {
        open();
        assertEquals("女", text(R.id.tv_sex));
        assertEquals("wang_yz", text(R.id.tv_weixin));
        assertEquals("wang@nursery.example", text(R.id.tv_email));
        // No card number is set initially, so the card field is empty.
        assertEquals("", text(R.id.tv_card));
    }

    @Test
    public void editsNameAndSexAndSavesThem() throws Exception {
        open();
        activity.findViewById(R.id.tr_user_name).performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(nameDialog.getWindow().getDecorView()).setText("李园长");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the looper so that the dialog's positive handler has updated the name text before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("李园长", text(R.id.tv_user_name));
        activity.findViewById(R.id.tr_sex).performClick();
        ListView sexes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 1 of the sex list is 男; saving stores it as sex 1.
        sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
        assertEquals("男", text(R.id.tv_sex));

        activity.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("李园长", head().get("deanname").getAsString());
        assertEquals(1, head().get("sex").getAsInt());
        // A successful save also updates the cached name in the shared preferences.
        assertEquals("李园长", SharedPrefs.prefs.getString("deanname", ""));
    }

    @Test
    public void theCardNumberMustBeSetAndABankNumberMustBeValid() throws Exception {
        open();
        activity.findViewById(R.id.rl_card).performClick();
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText number = (EditText) dialog.findViewById(R.id.et_card_number);
        // Confirming with an empty number must be refused with a toast.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("IC卡号不能为空！", ShadowToast.getTextOfLatestToast());

        // Switches the card type to bank, which adds a bank number check on top of the empty
        // check.
        dialog.findViewById(R.id.rb_attend_bank).performClick();
        number.setText("6222021234567890");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("银行卡号校验失败，请检查后重新输入！", ShadowToast.getTextOfLatestToast());
        // A failed check keeps the dialog open so the user can correct the number.
        assertTrue(dialog.isShowing());

        // This number differs from the rejected one only in its last digit and passes the bank
        // check.
        number.setText("6222021234567894");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("6222021234567894", text(R.id.tv_card));
        activity.findViewById(R.id.tv_right).performClick();
        waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("6222021234567894", head().get("card_number").getAsString());
        // The bank choice is stored as card type "2".
        assertEquals("2", head().get("card_type").getAsString());
    }

    /**
     * Stands in for both outside apps: the image picker result is fed back, then a file is written
     * where the crop intent asked for output, and the test waits for the uploaded avatar path.
     */
    @Test
    public void aPickedAndCroppedPictureBecomesTheAvatar() throws Exception {
        open();
        activity.findViewById(R.id.iv_teacher_avatar).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        File picture = new File(activity.getCacheDir(), "picked.jpg");
        writePicture(picture);
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No cropper runs in the test, so the cropped image is written to the EXTRA_OUTPUT path
        // itself.
        writePicture(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The avatar is uploaded asynchronously; the test waits until the stored path has the
        // avatar upload prefix.
        waitUntil(() -> SharedPrefs.prefs.getString("deanavatar", "").startsWith("/Uploads/avatar/d12_"));
        String avatar = SharedPrefs.prefs.getString("deanavatar", "");
        assertEquals(avatar, head().get("deanavatar").getAsString());
        // The backend must hold a non-empty file under the same path.
        assertTrue(backend.files.get(avatar).length > 0);
    }

    /**
     * Writes a 300×300 JPEG, creating any missing parent directories first.
     */
    private static void writePicture(File file) throws Exception {
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
    }
}
