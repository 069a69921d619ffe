/*
 * Pages through the pictures held in the static photoList, one PhotoDetailFragment per picture,
 * with a "current/total" counter in the title view. A caller fills photoList before starting the
 * activity; when it is null, no adapter is set and the pager stays empty. The first page comes
 * from the "position" extra, unless saved state from a recreation supplies one along with the
 * pager's lock flag. Each fragment receives its picture together with the top and bottom bars and
 * the fromRongyun flag.
 */
package com.peltevik.uerbl.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.base.BaseFragmentActivity;
import com.peltevik.uerbl.bean.PicBean;
import com.peltevik.uerbl.fragment.PhotoDetailFragment;
import com.peltevik.uerbl.widget.HackyViewPager;

import java.util.List;

public class ChildPhotoDetail extends BaseFragmentActivity {

    /**
     * Static, so it is shared by every instance and outlives a single launch. Both onCreate and
     * the page listener read it.
     */
    public static List<PicBean> photoList;
    private static final String TAG = ChildPhotoDetail.class.getSimpleName();
    private int currentPosition;
    private HackyViewPager viewPager;
    private TextView pageCounter;
    private TextView classNameView;
    private TextView dateView;
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    private boolean fromRongyun = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.child_photo_detail);
        // Must run before the counter text is set, since it is what looks up pageCounter.
        bindViews();
        currentPosition = getIntent().getIntExtra("position", 0);
        fromRongyun = getIntent().getBooleanExtra("isFromRongyun", false);
        viewPager = (HackyViewPager) findViewById(R.id.child_pager);
        if (photoList != null) {
            PhotoPagerAdapter mAdapter = new PhotoPagerAdapter(getSupportFragmentManager(),
                    photoList);
            viewPager.setAdapter(mAdapter);
            // Evaluated left to right, so currentPosition + 1 is added as numbers before the
            // string is joined. Position 2 of five pictures reads "3/5".
            pageCounter.setText(currentPosition + 1 + "/" + photoList.size());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    // The counter changes only for an index inside the list.
                    if (arg0 < photoList.size()) {
                        pageCounter.setText(arg0 + 1 + "/" + photoList.size());
                    }
                }
            });
            // Saved state overrides the intent's position, so a recreated screen returns to the
            // page it was showing.
            if (savedInstanceState != null) {
                boolean isLocked = savedInstanceState.getBoolean("isLocked", false);
                viewPager.setLocked(isLocked);
                currentPosition = savedInstanceState.getInt(STATE_POSITION);
            }
            viewPager.setCurrentItem(currentPosition);
        }
    }

    private boolean isViewPagerReady() {
        // The field is declared HackyViewPager, so the instanceof test adds nothing beyond the
        // null check.
        return viewPager != null && viewPager instanceof HackyViewPager;
    }

    private static final String STATE_POSITION = "STATE_POSITION";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
        if (isViewPagerReady()) {
            outState.putBoolean("isLocked", viewPager.isLocked());
        }
        super.onSaveInstanceState(outState);
    }

    private void bindViews() {
        classNameView = (TextView) findViewById(R.id.class_name);
        dateView = (TextView) findViewById(R.id.activity_date);
        pageCounter = (TextView) findViewById(R.id.tv_title);
        topBar = (RelativeLayout) findViewById(R.id.rl_top);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
        setBackText("");
    }

    /**
     * FragmentStatePagerAdapter drops fragments for pages far from view and recreates them through
     * getItem, keeping their saved state.
     */
    private class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public List<PicBean> photos;

        public PhotoPagerAdapter(FragmentManager fm, List<PicBean> fileList) {
            super(fm);
            this.photos = fileList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public Fragment getItem(int position) {
            PicBean pic = photos.get(position);
            return PhotoDetailFragment.newInstance(pic, topBar, bottomBar, fromRongyun);
        }
    }
}
