/*
 * Stand-in for MainNavigateTabBar (not served by any registry): a row of tabs, each an icon over a
 * title, that shows the tab's support Fragment (tagged with the tab's title) in the container named
 * by the containerId attribute. A tab added with a null class is a placeholder: it shows nothing
 * and the layout puts its own view (e.g. "publish") over it.
 */
package com.startsmake.mainnavigatetabbar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltevik.uerbl.R;

import java.util.ArrayList;
import java.util.List;

public class MainNavigateTabBar extends LinearLayout {
    private static final String KEY_SELECTED = "MainNavigateTabBar.selected";

    private final int containerId;
    private final int textColor;
    private final int selectedTextColor;
    private final List<Tab> tabs = new ArrayList<>();
    private int selected = -1;
    private int restoredSelection = 0;

    /** The icons and title of one tab. */
    public static class TabParam {
        final int iconResId;
        final int iconSelectedResId;
        final String title;

        public TabParam(int iconResId, int iconSelectedResId, String title) {
            this.iconResId = iconResId;
            this.iconSelectedResId = iconSelectedResId;
            this.title = title;
        }
    }

    private static class Tab {
        Class<?> fragmentClass;
        TabParam param;
        ImageView icon;
        TextView title;
    }

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainNavigateTabBar);
        containerId = a.getResourceId(R.styleable.MainNavigateTabBar_containerId, 0);
        textColor = a.getColor(R.styleable.MainNavigateTabBar_navigateTabTextColor, 0xFF666666);
        selectedTextColor = a.getColor(R.styleable.MainNavigateTabBar_navigateTabSelectedTextColor, 0xFF000000);
        a.recycle();
    }

    /** Adds a tab and returns its view; the first tab with a fragment is shown at once. */
    public View addTab(Class<?> fragmentClass, TabParam param) {
        final Tab tab = new Tab();
        tab.fragmentClass = fragmentClass;
        tab.param = param;
        FrameLayout view = new FrameLayout(getContext());
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        view.addView(column, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tab.icon = new ImageView(getContext());
        tab.title = new TextView(getContext());
        tab.title.setText(param.title);
        tab.title.setGravity(Gravity.CENTER);
        column.addView(tab.icon, new LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1));
        column.addView(tab.title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        final int index = tabs.size();
        tabs.add(tab);
        if (fragmentClass != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        showState(tab, false);
        if (selected < 0 && fragmentClass != null && index >= restoredSelection) {
            select(index);
        }
        return view;
    }

    private void showState(Tab tab, boolean isSelected) {
        if (tab.param.iconResId != 0) {
            tab.icon.setImageResource(isSelected ? tab.param.iconSelectedResId : tab.param.iconResId);
        }
        tab.title.setTextColor(isSelected ? selectedTextColor : textColor);
    }

    private void select(int index) {
        Tab tab = tabs.get(index);
        if (tab.fragmentClass == null || index == selected) {
            return;
        }
        FragmentManager manager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (selected >= 0) {
            Tab current = tabs.get(selected);
            showState(current, false);
            Fragment shown = manager.findFragmentByTag(current.param.title);
            if (shown != null) {
                transaction.hide(shown);
            }
        }
        Fragment fragment = manager.findFragmentByTag(tab.param.title);
        if (fragment == null) {
            fragment = Fragment.instantiate(getContext(), tab.fragmentClass.getName());
            transaction.add(containerId, fragment, tab.param.title);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        selected = index;
        showState(tab, true);
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_SELECTED, selected);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            restoredSelection = savedInstanceState.getInt(KEY_SELECTED, 0);
        }
    }
}
