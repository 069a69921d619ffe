/*
 * Test helpers that stand in for the frames and gestures Robolectric does not produce for the feed
 * list. layout gives the inner RecyclerView a fixed 720 by 10000 size so every row has a view
 * holder, and row, captions and scroll all go through it. pullToRefresh and scroll call listeners
 * the widgets keep in private fields. pick and dialogItems act on whichever item dialog was shown
 * last.
 */
package com.peltevik.uerbl.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.peltevik.uerbl.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Reaches the rows of a posts list (SuperRecyclerView rv_dynamic) and its listeners in tests. */
public final class FeedViews {
    private FeedViews() {
    }

    /** Lays the list out on a tall screen (Robolectric runs no frames by itself) and returns the row at position. */
    public static View row(SuperRecyclerView list, int position) {
        // The position must have a bound row after this layout; otherwise
        // findViewHolderForAdapterPosition returns null.
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Lays the list out on a tall screen. Each layout is a scroll to the end for SuperRecyclerView,
     * which then asks the screen for more (unless it still waits for the last page asked).
     */
    public static RecyclerView layout(SuperRecyclerView list) {
        RecyclerView rows = list.getRecyclerView();
        // EXACTLY specs force this size whatever the layout params ask, so the list gets a
        // 10000-pixel height.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        // No frames run, so without this explicit pass no rows would be attached.
        rows.layout(0, 0, 720, 10000);
        return rows;
    }

    /** The captions the list shows, top to bottom. */
    public static List<String> captions(SuperRecyclerView list) {
        List<String> captions = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Goes through row, so the list is laid out once per item.
            captions.add(((TextView) row(list, i).findViewById(R.id.notice_lastmsg)).getText().toString());
        }
        return captions;
    }

    /** The texts of a row's comment list ("name: content", and the "view all" row). */
    public static List<String> comments(View row) {
        List<String> texts = new ArrayList<>();
        ViewGroup comments = (ViewGroup) row.findViewById(R.id.commentList);
        for (int i = 0; i < comments.getChildCount(); i++) {
            // The view-all entry is a child of the same commentList, so it comes out as the last
            // text.
            texts.add(((TextView) comments.getChildAt(i).findViewById(R.id.commentTv)).getText().toString());
        }
        return texts;
    }

    /** A pull on the list: the refresh listener the screen gave it. */
    public static void pullToRefresh(SuperRecyclerView list) {
        // Fires the listener kept in SwipeRefreshLayout's private mListener directly, with no
        // gesture or spinner.
        SwipeRefreshLayout swipe = list.getSwipeToRefresh();
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** A scroll of the list by a finger: SuperRecyclerView's own scroll listener (it asks for more near the end). */
    public static void scroll(SuperRecyclerView list) {
        ((RecyclerView.OnScrollListener) ReflectionHelpers.getField(list, "mInternalOnScrollListener"))
                .onScrolled(layout(list), 0, 10);
    }

    /** Picks entry which of the latest item dialog. */
    public static void pick(int which) {
        ListView items = listOf(ShadowDialog.getLatestDialog());
        // The click reaches the dialog's listener with both position and id set to which.
        items.performItemClick(items.getChildAt(which), which, which);
        // Runs whatever the click posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The entries of the latest item dialog, or none while none shows. */
    public static List<String> dialogItems() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> items = new ArrayList<>();
        // A dismissed or never-shown dialog gives an empty list rather than the entries of a stale
        // dialog.
        ListView list = dialog == null || !dialog.isShowing() ? null : listOf(dialog);
        if (list != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Entries are read from the adapter rather than from child views.
                items.add(String.valueOf(list.getAdapter().getItem(i)));
            }
        }
        return items;
    }

    /** The item list of an AlertDialog (support or framework), or null. */
    private static ListView listOf(Dialog dialog) {
        // Both the support and the framework AlertDialog are recognized; any other dialog gives
        // null and so no entries.
        if (dialog instanceof AlertDialog) {
            return ((AlertDialog) dialog).getListView();
        }
        return dialog instanceof android.app.AlertDialog ? ((android.app.AlertDialog) dialog).getListView() : null;
    }
}
