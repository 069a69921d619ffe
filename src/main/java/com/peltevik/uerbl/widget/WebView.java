/*
 * A WebView subclass whose only added behavior is reporting whether it can scroll sideways. On API
 * 14 and up the platform answers; below that, the answer is computed from the horizontal scroll
 * offset, range and extent.
 */
package com.peltevik.uerbl.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public WebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
    }

    public WebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context) {
        super(context);
    }

    private boolean canScrollHorizontallyCompat(int direction) {
        final int offset = computeHorizontalScrollOffset();
        // range is how far the content can move. For example, content 1000 px wide in a 400 px
        // view gives 600: at offset 599 there is no room left to the right, and at offset 0 there
        // is none to the left.
        final int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // WebView in API < 14 does not support canScrollHorizontally()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return super.canScrollHorizontally(direction);
        } else {
            // The compat path uses the protected scroll computations that a View subclass can
            // call.
            return canScrollHorizontallyCompat(direction);
        }
    }
}
