/*
 * Tests a post's picture screens. The grid opens from post 3's enter button, and its edit mode
 * deletes only the checked pictures from the backend. The full-screen pager it starts shows
 * position over total, loads each picture and offers saving from a long press. The last test
 * rebuilds that pager from saved state with its statics cleared, as after a new process. It then
 * checks that the pager still loads the picture and closes on a single tap.
 */
package com.peltevik.uerbl.activity.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.JsonArray;
import com.peltevik.uerbl.AppTestCase;
import com.peltevik.uerbl.R;
import com.peltevik.uerbl.activity.publish.FeedScreens;
import com.peltevik.uerbl.bean.PicBean;
import com.peltevik.uerbl.fragment.FeedViews;
import com.peltevik.uerbl.fragment.PhotoDetailFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's pictures as its row's "enter" opens them; one picture full screen, and saving it. */
public class PicDetailActivityTest extends AppTestCase {

    private PicDetailActivity open() throws Exception {
        loggedIn();
        // The intent is the one post 3's row starts from its tv_enter view; waitUntil is passed in
        // so the helper can wait on the feed.
        Intent intent = FeedScreens.fromPost3(this::waitUntil, R.id.tv_enter);
        return Robolectric.buildActivity(PicDetailActivity.class, intent).setup().get();
    }

    private JsonArray pics3() {
        // Post 3's pictures as the backend holds them, so deletions are checked where they land
        // rather than on screen.
        return backend.find("posts", "id", "3").getAsJsonArray("pic_list");
    }

    @Test
    public void editModeDeletesOnlyTheCheckedPictures() throws Exception {
        PicDetailActivity pictures = open();
        TextView edit = (TextView) pictures.findViewById(R.id.tv_right);
        assertEquals("编辑", edit.getText().toString());
        edit.performClick();
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, pictures.findViewById(R.id.ll_bottom_option).getVisibility());
        pictures.findViewById(R.id.btn_delete).performClick();
        assertEquals("请选择要删除的照片!", ShadowToast.getTextOfLatestToast());
        // Deleting with nothing checked only shows a toast; the backend still has both pictures.
        assertEquals(2, pics3().size());

        AdapterView<?> grid = (AdapterView<?>) pictures.findViewById(R.id.gv_pic);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals(View.VISIBLE, first.findViewById(R.id.cb_choose).getVisibility());
        first.findViewById(R.id.cb_choose).performClick();
        // Getting position 1 with the first row's view as convertView must not carry its checked
        // box over: the checked state follows the position, not the recycled view.
        View reused = grid.getAdapter().getView(1, first, grid);
        assertFalse(((CheckBox) reused.findViewById(R.id.cb_choose)).isChecked());
        pictures.findViewById(R.id.btn_delete).performClick();
        waitUntil(() -> pics3().size() == 1);
        // The one left has id 2, so only the checked first picture was removed.
        assertEquals(2, pics3().get(0).getAsJsonObject().get("id").getAsInt());
        // The screen closes itself after a delete.
        waitUntil(pictures::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPictureOpensFullScreenCountedAndIsSavedFromItsLongPressMenu() throws Exception {
        PicDetailActivity pictures = open();
        AdapterView<?> grid = (AdapterView<?>) pictures.findViewById(R.id.gv_pic);
        // Tapping position 1 starts the pager, which counts from 1, so it shows 2/2.
        grid.performItemClick(null, 1, 1);
        Intent intent = shadowOf(pictures).getNextStartedActivity();
        ChildPhotoDetail pager = Robolectric.buildActivity(ChildPhotoDetail.class, intent).setup().get();
        TextView counter = (TextView) pager.findViewById(R.id.tv_title);
        assertEquals("2/2", counter.getText().toString());
        ((ViewPager) pager.findViewById(R.id.child_pager)).setCurrentItem(0);
        // Idling the main looper lets the page change reach the counter.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/2", counter.getText().toString());

        PhotoView photo = null;
        for (Fragment page : pager.getSupportFragmentManager().getFragments()) {
            // Neighbouring pages are created too; menu visibility is what picks the page in front.
            if (page instanceof PhotoDetailFragment && page.getView() != null && page.isMenuVisible()) {
                photo = (PhotoView) page.getView().findViewById(R.id.activity_photo);
            }
        }
        PhotoView shown = photo;
        // The picture loads asynchronously, so each check idles the looper 300 ms until the view
        // holds a bitmap.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return shown.getDrawable() instanceof BitmapDrawable;
        });
        shown.performLongClick();
        assertEquals(java.util.Arrays.asList("保存图片", "取消"), FeedViews.dialogItems());
        FeedViews.pick(0);
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("已保存到"));
        // The toast ends with the saved file's path, and that file must be non-empty.
        File saved = new File(toast.substring("已保存到".length()));
        assertTrue(saved.length() > 0);
    }

    /** The page of the pager in front, as its PhotoView. */
    private static PhotoView shownPhoto(ChildPhotoDetail pager) {
        // Returns the first page that has a view, which is the shown one when the pager holds a
        // single picture; returns null if no page has a view.
        for (Fragment page : pager.getSupportFragmentManager().getFragments()) {
            if (page instanceof PhotoDetailFragment && page.getView() != null) {
                return (PhotoView) page.getView().findViewById(R.id.activity_photo);
            }
        }
        return null;
    }

    @Test
    public void aChatPictureViewerRebuiltInANewProcessLoadsItsPictureAndClosesOnATap() throws Exception {
        PicBean chatPicture = new PicBean();
        chatPicture.setPic_path("http://media.example/Uploads/dynamic/3_1.png");
        List<PicBean> pictures = new ArrayList<>();
        pictures.add(chatPicture);
        // The pager reads its pictures from the static photoList, set here before it is built.
        ChildPhotoDetail.photoList = pictures;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChildPhotoDetail.class)
                .putExtra("position", 0).putExtra("isFromRongyun", true);
        ActivityController<ChildPhotoDetail> before = Robolectric.buildActivity(ChildPhotoDetail.class, intent).setup();
        Bundle state = new Bundle();
        // The saved state is all the rebuilt pager gets, since the statics are cleared next.
        before.saveInstanceState(state);

        // A new process: the statics start afresh and the system rebuilds the viewer from its state.
        ChildPhotoDetail.photoList = null;
        // Every non-final static field of PhotoDetailFragment goes back to false for booleans and
        // to null otherwise, as in a fresh process.
        for (Field field : PhotoDetailFragment.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? (Object) false : null);
            }
        }
        // Built from the same intent plus the saved state, the pager must recover its picture from
        // that state.
        ChildPhotoDetail pager = Robolectric.buildActivity(ChildPhotoDetail.class, intent).setup(state).get();
        PhotoView photo = shownPhoto(pager);
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return photo.getDrawable() instanceof BitmapDrawable;
        });
        long now = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart make a tap; the 500 ms idle then runs past the
        // double-tap wait, so it counts as a single tap.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(pager.isFinishing());
    }
}
