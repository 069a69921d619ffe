/*
 * Adds no behaviour to SwipeRefreshLayout; its only constructor is the two-argument one used when
 * the layout is inflated from XML.
 */
package com.peltevik.uerbl.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The home screen's pull-to-refresh container.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
