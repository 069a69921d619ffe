/*
 * Leave screen with two tabs in a ViewPager: position 0 shows LeaveCheckFragment and position 1
 * shows MyLeaveFragment. The header title comes from the "title" intent extra. A header add button
 * opens AddLeaveActivity for result with request code 1. A page-change listener hides that button
 * on page 0 and shows it on every other page. onActivityResult only forwards to the superclass.
 */
package com.peltevik.uerbl.func.home.leave;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.base.BaseActivity;
import com.peltevik.uerbl.util.SystemUtils;

public class AskForLeaveActivity extends BaseActivity {


    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private LeavePagerAdapter pagerAdapter;
    /**
     * Header add button returned by setRightBackground. Its visibility follows the selected page.
     */
    TextView addButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_leave);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        setBackText("");
        addButton = setRightBackground(R.drawable.btn_header_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(AskForLeaveActivity.this, AddLeaveActivity.class), 1);
            }
        });
        // The pager starts on page 0, and the listener below only reacts to later selections. That
        // is why the starting hidden state is set here.
        addButton.setVisibility(View.INVISIBLE);
        pagerAdapter = new LeavePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);

        mTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        mTabs.setTabMode(TabLayout.MODE_FIXED);
        mTabs.setupWithViewPager(mViewPager);
        // Rebuilds the tabs from the adapter's two page titles after they are linked to the pager.
        mTabs.setTabsFromPagerAdapter(pagerAdapter);

        // The TabLayout's first child is treated as the LinearLayout holding the tab views.
        // Dividers are drawn between tabs with 9dp padding.
        LinearLayout linearLayout = (LinearLayout) mTabs.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        linearLayout.setDividerPadding(SystemUtils.dpToPx(this, 9.0F));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0, the approval list, has no add action. Any other page, here only page 1,
                // shows it.
                if (position == 0) {
                    addButton.setVisibility(View.INVISIBLE);
                } else {
                    addButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * FragmentPagerAdapter asks getItem only when a page's fragment has not been created yet.
     */
    private class LeavePagerAdapter extends FragmentPagerAdapter {

        public LeavePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields MyLeaveFragment. getCount limits positions to 0 and
            // 1.
            return position == 0 ? new LeaveCheckFragment() : new MyLeaveFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "请假审批" : "我的申请";
        }
    }
}
