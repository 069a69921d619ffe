/*
 * Auto-measure lets a wrap_content RecyclerView size itself from its laid-out rows. Refusing
 * vertical scrolling leaves vertical drags to the enclosing scrolling parent.
 */
package com.peltevik.uerbl.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A GridLayoutManager whose RecyclerView takes the height of all its rows (for use inside a
 * scrolling page).
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
