/*
 * Shows one picture in a zoomable PhotoView that Picasso fills, and saves it as a PNG on a long
 * press. newInstance puts the bean and flag into the arguments, and onCreate reads them back.
 * onCreateView loads the picture and sets the tap and long-press handlers. onActivityCreated,
 * which runs after onCreateView, sets the two bar fields that the tap handler reads when a tap
 * happens. A save goes through saveBitmap, which writes into AppPaths.imagesDir and asks the media
 * scanner to index the new file.
 */
package com.peltevik.uerbl.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.UerbLeaderApplication;
import com.peltevik.uerbl.bean.PicBean;
import com.peltevik.uerbl.config.AppPaths;
import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Builds a page for one picture. The bean and the flag go into the arguments bundle, which Android
 * keeps when it recreates the page; the bars are the hosting activity's own.
 */
public class PhotoDetailFragment extends Fragment {
    /**
     * The two bars are kept in plain fields, not in the bundle, so they last only for this
     * instance. onActivityCreated later replaces them with lookups in the activity.
     */
    public static PhotoDetailFragment newInstance(PicBean duiTang, RelativeLayout rl_top, RelativeLayout rl_bottom, boolean fromRongyun) {
        PhotoDetailFragment f = new PhotoDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("duiTang", duiTang);
        args.putBoolean("fromRongyun", fromRongyun);
        f.setArguments(args);
        f.topBar = rl_top;
        f.bottomBar = rl_bottom;
        return f;
    }

    private PicBean picBean;
    private PhotoView photoView;
    private RelativeLayout topBar;
    private RelativeLayout bottomBar;
    /**
     * Selects how the picture's path is turned into the address that is loaded.
     */
    private boolean fromRongyun = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bean and the flag are read back from the arguments, which Android keeps when it
        // recreates the fragment; the bean is null if no arguments were set.
        picBean = getArguments() != null ? (PicBean) getArguments().getSerializable("duiTang") : null;
        // getBoolean gives false when the key is missing, so a page without the flag takes the
        // server-path branch.
        fromRongyun = getArguments() != null && getArguments().getBoolean("fromRongyun");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.child_photo_detail_fragment, container, false);
        // The cast requires the view with this id in the layout to be a PhotoView.
        photoView = (PhotoView) v.findViewById(R.id.activity_photo);

        // With the flag set, the bean's path is loaded as given. Otherwise it is appended to a
        // fixed host with every "thumb_" removed, so "/up/thumb_a.jpg" becomes "/up/a.jpg". In
        // both cases the rotating placeholder shows until the picture arrives.
        if (fromRongyun) {
            Picasso.with(getActivity()).load(picBean.getPic_path()).placeholder(R.drawable.loading_animated_rotate_drawable).into(photoView);
        } else {
            Picasso.with(getActivity()).load("http://app-host.example" + picBean.getPic_path().replace("thumb_", "")).placeholder(R.drawable.loading_animated_rotate_drawable).into(photoView);
        }

        photoView.setOnViewTapListener(new OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                // The tap finishes the hosting activity, then flips each bar on its own. A bar
                // that is GONE becomes VISIBLE, and any other state, including INVISIBLE, becomes
                // GONE.
                getActivity().finish();
                if (topBar.getVisibility() == View.GONE) {
                    topBar.setVisibility(View.VISIBLE);
                } else {
                    topBar.setVisibility(View.GONE);
                }
                if (bottomBar.getVisibility() == View.GONE) {
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
            }
        });

        photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Two items built from string resources: position 0 saves and position 1 cancels.
                // Only position 0 has a case, so choosing cancel just dismisses the dialog.
                String[] menuItems = {PhotoDetailFragment.this.getResources().getString(R.string.growth_download), PhotoDetailFragment.this.getResources().getString(R.string.cancel)};
                new AlertDialog.Builder(getActivity()).setItems(menuItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int position) {
                        dialog.dismiss();
                        switch (position) {
                            case 0:
                                // Nothing to save while the loading placeholder is still shown
                                if (!(photoView.getDrawable() instanceof BitmapDrawable)) {
                                    break;
                                }
                                BitmapDrawable bd = (BitmapDrawable) photoView.getDrawable();
                                // The bitmap is the one Picasso delivered, so the saved file does
                                // not reflect the user's zoom or pan.
                                final Bitmap bp = bd.getBitmap();
                                try {
                                    saveBitmap(bp);
                                } catch (IOException e) {
                                    // Any IOException from folder, file or stream handling ends
                                    // here. The success toast in saveBitmap is then skipped, and a
                                    // failure toast is shown instead.
                                    e.printStackTrace();
                                    UerbLeaderApplication.showToast("保存失败,请稍候再试!");
                                }
                        }
                    }
                }).create().show();
                return false;
            }
        });
        return v;
    }

    private void saveBitmap(Bitmap mBitmap) throws IOException {
        // The time in milliseconds is appended directly, with no separator added, so "/x/pics/"
        // gives "/x/pics/123.png". Two saves in the same millisecond get the same name.
        String fileName = AppPaths.imagesDir + System.currentTimeMillis() + ".png";

        // A trailing "/0" loses its "0" in the file name only, so "/x/pics/0" gives
        // "/x/pics/123.png". The folder made below still uses imagesDir unchanged.
        if (AppPaths.imagesDir.endsWith("/0")) {
            fileName = AppPaths.imagesDir.substring(0, AppPaths.imagesDir.length() - 1) + System.currentTimeMillis() + ".png";
        }
        File dir = new File(AppPaths.imagesDir);
        // The result of mkdirs is not checked. If the folder is still missing, opening the stream
        // below throws FileNotFoundException, which the caller handles as an IOException.
        if (!dir.exists() || !dir.isDirectory()) {
            dir.mkdirs();
        }

        File f = new File(fileName);
        // createNewFile returns false for an existing file, and that result is ignored. The stream
        // then truncates the file and overwrites it.
        f.createNewFile();
        FileOutputStream fOut = new FileOutputStream(f);

        // PNG is lossless, so Android ignores the quality value of 100 here.
        mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

        fOut.flush();
        fOut.close();
        getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + fileName)));
        // The toast shows the full path of the saved file.
        UerbLeaderApplication.showToast("已保存到" + fileName);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A page that Android recreated was not built by newInstance, so it finds the bars itself.
        topBar = (RelativeLayout) getActivity().findViewById(R.id.rl_top);
        // findViewById gives null when the activity's layout lacks these ids, and the tap handler
        // would then read null fields.
        bottomBar = (RelativeLayout) getActivity().findViewById(R.id.rl_bottom);
    }
}
