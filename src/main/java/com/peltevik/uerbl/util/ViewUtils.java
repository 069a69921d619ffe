/*
 * Sizes views as fractions of the display width by writing straight into the view's existing
 * layout params, which must already be set.
 */
package com.peltevik.uerbl.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * 视图工具类
 */

@SuppressWarnings("deprecation")
public class ViewUtils {

    /**
     * 根据屏幕宽度的百分比设置视图大小
     *
     * @param widthPercent  视图宽度占屏幕宽度的比例
     * @param heightPercent 视图高度占屏幕宽度的比例，大于0时才设置
     * @category 根据屏幕宽度的百分比设置视图大小
     */
    public static void setViewSize(Context context, View view,
                                   float widthPercent, float heightPercent) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // Width is the screen width times the fraction, truncated, for example 0.5 on a 1080-pixel
        // screen gives 540.
        int w = (int) (wm.getDefaultDisplay().getWidth() * widthPercent);
        view.getLayoutParams().width = w;

        // Height also scales with the screen width, not its height, so 0.3 on that screen gives
        // 324; zero or a negative value leaves the height alone.
        if (heightPercent > 0) {
            int h = (int) (wm.getDefaultDisplay().getWidth() * heightPercent);
            view.getLayoutParams().height = h;
        }
    }

    /**
     * 通过百分比设置视图宽度
     */
    public static void setViewWidth(Context context, View view,
                                    float widthPercent) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int w = (int) (wm.getDefaultDisplay().getWidth() * widthPercent);
        view.getLayoutParams().width = w;
    }
}
