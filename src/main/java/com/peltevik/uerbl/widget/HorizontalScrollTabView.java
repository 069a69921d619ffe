/*
 * A horizontally scrolling row of equal-width tabs kept in step with a ViewPager. setAllTitle
 * fills the first child LinearLayout with one inflated tab per title, each a fixed share of the
 * screen width. Tapping a tab moves the pager, and the pager's page-selected callback restyles the
 * tabs and scrolls the row to bring the selected tab toward the screen center. A one-shot layout
 * listener captures the tab and view widths, and onScrollChanged keeps the scroll position current
 * for the centering math. The view needs an Activity context and a LinearLayout child.
 */
package com.peltevik.uerbl.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevik.uerbl.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 可横向滑动的标签栏，与ViewPager联动
 */
public class HorizontalScrollTabView extends HorizontalScrollView {
    // 屏幕宽度
    private int screenWidth;
    // 可视宽度
    private int viewWidth;
    // tab宽度
    private int tabWidth;
    // 滑动距离
    private int scrollX;
    // 可视区域右边界
    private int scrollEnd;
    // 是否使用动画
    private boolean animEnabled;
    // 单页显示数目
    private int tabNum;
    // ViewPager脚标
    private int currentIndex;

    private List<String> titles = new ArrayList<>();
    private ViewPager viewPager;
    private LinearLayout tabContainer;
    private Activity activity;

    @SuppressWarnings("deprecation")
    public HorizontalScrollTabView(Context context) {
        super(context);
        // The cast throws ClassCastException unless the context is an Activity. The Activity is
        // kept for its window metrics, inflater and resources.
        activity = (Activity) context;
        tabNum = 5;
        setupScreenAndListener(activity);
    }

    public HorizontalScrollTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        // Both constructors set a default of 5 tabs per screen; setAllTitle divides by tabNum, so
        // it must be non-zero before that call.
        tabNum = 5;
        setupScreenAndListener(activity);
    }

    public int getTabNum() {
        return tabNum;
    }

    public void setTabNum(int tabNum) {
        this.tabNum = tabNum;
    }

    @SuppressWarnings("deprecation")
    private void setupScreenAndListener(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        // screenWidth is read only once here, so later rotation or resizing does not change the
        // tab widths or the centering point.
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels; // 屏幕宽度像素

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tabContainer == null) {
                    tabContainer = (LinearLayout) getChildAt(0);
                }
                // Until the container holds a tab, both widths stay 0 and the listener stays
                // registered. The first layout with tabs records them and unregisters, so later
                // title changes keep the first measured widths.
                if (tabContainer.getChildCount() > 0) {
                    // 单个TAB的宽度
                    tabWidth = tabContainer.getChildAt(0).getWidth();
                    // 可视宽度
                    viewWidth = HorizontalScrollTabView.this.getWidth();
                    //移除监听器
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    /**
     * 设置ViewPager
     *
     * @param viewPager ViewPager实例
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 当前位置中心到右边还有多远
                // 终点 - (tabwith/2+tabwith*Position)
                int leftCenterX = (tabWidth / 2 + tabWidth * position) - scrollX;
                // rightCenterX is the distance from the tab's center to the visible right edge; it
                // is only logged.
                int rightCenterX = (scrollEnd - (tabWidth / 2 + tabWidth * position));
                Log.e("tag", "rightCenterX = " + rightCenterX);
                // leftCenterX is the tab's center relative to the visible left edge. With tabWidth
                // 216, position 3 and scrollX 100, it is 108 + 648 - 100 = 656.
                int center = screenWidth / 2;
                Log.e("tag", "center = " + center);
                // This is the offset that brings the tab's center to the screen center: with
                // screenWidth 1080 and the tab's center 600 px from the visible left edge, it is
                // 600 - 540 = 60 px to the right. A negative value scrolls left.
                int offsetX = leftCenterX - center;
                // The index is stored before restyling because updateTabStyles highlights whatever
                // currentIndex names.
                currentIndex = position;
                updateTabStyles();
                scrollBy(offsetX, 0);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // These fields feed onPageSelected. scrollEnd is the visible right edge in content
        // coordinates: for example, scrollX 100 plus viewWidth 1080 gives 1180. Until the layout
        // listener has run, viewWidth is 0 and scrollEnd equals scrollX.
        scrollX = l;
        scrollEnd = scrollX + viewWidth;
    }

    /**
     * 设置是否使用动画效果
     */
    public void setAnim(boolean isAnim) {
        animEnabled = isAnim;
    }

    /**
     * 初始化标题生成view
     *
     * @param list 标题列表
     */
    public void setAllTitle(List<String> list) {
        setAllTitle(list, 0);
    }

    public void setAllTitle(List<String> list, int index) {
        titles.clear();
        // The titles are copied, so later edits to the caller's list do not change the tabs; a
        // null list makes addAll throw.
        titles.addAll(list);
        if (tabContainer == null) {
            tabContainer = (LinearLayout) getChildAt(0);
        }
        tabContainer.removeAllViews();
        // Each tab gets an equal slice of the screen: for example, 1080 / 5 = 216 px. A tabNum of
        // 0 makes this integer division throw. Titles beyond tabNum run past the screen edge and
        // are reached by scrolling.
        int width_itm = screenWidth / tabNum;

        for (int i = 0; i < titles.size(); i++) {
            View view = activity.getLayoutInflater().inflate(R.layout.header_tab_item, null);
            TextView textView = (TextView) view.findViewById(R.id.header_tab_title);
            textView.setText(titles.get(i));
            // The tag carries the tab's index for the click handler. Tapping calls setCurrentItem
            // with smooth scrolling, which runs onPageSelected when the page changes, so
            // setViewPager must be called before any tab is tapped.
            view.setTag(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int item = (Integer) v.getTag();
                    viewPager.setCurrentItem(item, true);
                }
            });

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width_itm, LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);

            tabContainer.addView(view);
        }
        // Negative indexes fall back to 0. An index past the last tab leaves every tab in normal
        // style, because updateTabStyles finds no child there and returns.
        if (index > 0) {
            currentIndex = index;
        } else {
            currentIndex = 0;
        }
        updateTabStyles();
    }

    /**
     * 重置颜色
     */
    private void updateTabStyles() {
        // The colors are looked up from resources on every call; the normal tab's bottom bar is
        // plain white.
        int tab_text_color = activity.getResources().getColor(R.color.header_tab_text_color_n);
        int tab_bottom_color = activity.getResources().getColor(R.color.white);

        int tab_current_text_color = activity.getResources().getColor(R.color.header_tab_text_color_s);
        int tab_current_bottom_color = activity.getResources().getColor(R.color.header_tab_bottom_color_s);

        // Every tab except the current one is reset to the normal colors. The current tab is
        // styled afterwards, if currentIndex names an existing tab (there is none with no titles).
        for (int i = 0; i < titles.size(); i++) {
            if (i != currentIndex) {
                // Children are addressed by the same index as titles, so tabContainer must hold
                // exactly the views that setAllTitle added.
                View header_tab_old = tabContainer.getChildAt(i);
                ((TextView) header_tab_old.findViewById(R.id.header_tab_title)).setBackgroundResource(R.color.horizon_tab_text_bg);
                ((TextView) header_tab_old.findViewById(R.id.header_tab_title)).setTextColor(tab_text_color);
                header_tab_old.findViewById(R.id.header_tab_bottom).setBackgroundColor(tab_bottom_color);
            }
        }
        View header_tab_current = tabContainer.getChildAt(currentIndex);
        if (header_tab_current == null) {
            return;
        }
        ((TextView) header_tab_current.findViewById(R.id.header_tab_title)).setTextColor(tab_current_text_color);
        header_tab_current.findViewById(R.id.header_tab_bottom).setBackgroundColor(tab_current_bottom_color);
        ((TextView) header_tab_current.findViewById(R.id.header_tab_title)).setBackgroundResource(R.color.horizon_tab_text_bg);
    }
}
