/* Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, not served on Maven Central):
 * the tap callback of PhotoView. */
package com.github.chrisbanes.photoview;

import android.view.View;

/** Told of a single tap on the photo. */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
