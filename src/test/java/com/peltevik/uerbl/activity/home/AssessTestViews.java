/*
 * Static helpers that the assessment screen tests share for reading and driving SuperRecyclerView
 * lists under Robolectric. They count adapter rows, force a layout so that a row's view holder
 * exists, read a row's text, tap with ButterKnife's debounce switched back on, call the list's
 * load-more listener the way a scroll would, and build toast checks for waitUntil. Call row before
 * reading any row's views, because holders exist only after the RecyclerView has been laid out.
 */
package com.peltevik.uerbl.activity.home;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the assessment tests read from a list screen: a row's views and the list's "more" listener.
 */
final class AssessTestViews {
    private AssessTestViews() {
    }

    static int count(SuperRecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** The view of row i, after laying the list out. */
    static View row(SuperRecyclerView list, int i) {
        RecyclerView recycler = list.getRecyclerView();
        // A fixed exact size of 480 by 20000 pixels leaves room for every row these tests load, so
        // a holder exists for any index they use. Laying out is also the point where the list can
        // find that it is near its end.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 20000);
        // If i has no bound holder, for example because it lies past the adapter's end,
        // findViewHolderForAdapterPosition returns null and this line throws a
        // NullPointerException.
        return recycler.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Taps a view. ButterKnife's click listeners ignore a tap until a runnable they post has run;
     * a test that ends before that leaves them off for the next test, so they are switched on first.
     */
    static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    /** Asks for more as scrolling to the end does: the list marks itself loading and shows its progress first. */
    static void scrollForMore(SuperRecyclerView list) {
        // The listener is read through reflection from the list's private field, so the test can
        // call it without scrolling.
        OnMoreListener listener = ReflectionHelpers.getField(list, "mOnMoreListener");
        list.setLoadingMore(true);
        list.showMoreProgress();
        // The arguments match a scroll that reaches the end. With 12 rows this passes 12 items, 0
        // before more and 11 as the last visible position.
        listener.onMoreAsked(count(list), 0, count(list) - 1);
    }

    /** Lets the next page that a list asks for by itself once laid out be answered first. */
    static void settle() throws InterruptedException {
        // The sleep gives a request in flight time to reply, and idle then runs whatever that
        // reply posted to the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the latest toast shows the string, for waitUntil. */
    static Callable<Boolean> toastShows(int string) {
        // The string is resolved once, when the Callable is built, so each poll only reads the
        // latest toast text and compares it.
        String text = RuntimeEnvironment.getApplication().getString(string);
        return () -> text.equals(ShadowToast.getTextOfLatestToast());
    }
}
