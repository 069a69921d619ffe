/*
 * Base fragment with a reused Toast, title-bar helpers and page analytics. The title-bar helpers
 * search a root view passed in, not the activity. The analytics report page start and end under
 * the concrete class name. It also wires a SuperRecyclerView and manages one progress dialog.
 * context and toast come from getActivity() in onCreate, so the helpers need onCreate to have run.
 */
package com.peltevik.uerbl.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.util.ViewUtils;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.multitype.MultiTypeAdapter;

public class BaseFragment extends Fragment {
	/** 显示吐丝  */
	protected Toast toast;
	protected Context context;
	/**
	 * Paging counter for subclasses; it starts at 0 and nothing here changes it.
	 */
	protected int pageIndex = 0;
	private ProgressDialog progressDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载吐丝
		toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		context = getActivity();
	}

	/**
	 * 封装Toast 显示吐丝
	 */
	protected void showToast(String msg) {
		toast.setText(msg);
		toast.show();
	}

	protected void showToast(int resid) {
		toast.setText(resid);
		toast.show();
	}

	/**
	 * Searches the view passed in, so it works on the root from onCreateView before getView()
	 * returns it.
	 */
	protected TextView setTitleRes(View view, int titleId) {
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		if (tv_title != null) {
			tv_title.setText(titleId);
		}
		return tv_title;
	}

	protected void setTitleText(View view, String title) {
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		if (tv_title != null) {
			tv_title.setText(title);
		}
	}

	protected void hideBackButton(View view){
		TextView headerLeft = (TextView) view.findViewById(R.id.tv_back);
		if (headerLeft != null) {
			headerLeft.setVisibility(View.INVISIBLE);
		}
	}

	protected TextView setRightButton(View view, int resId, View.OnClickListener onClick) {
		TextView headerRight = (TextView) view.findViewById(R.id.tv_right);
		if (headerRight != null) {
			headerRight.setBackgroundResource(resId);
      // Sizing uses the host activity, so it must be called while the fragment is attached.
      ViewUtils.setViewSize(getActivity(), headerRight, 0.07f, 0.07f);
			headerRight.setOnClickListener(onClick);
		}
		return headerRight;
	}

  @Override
  public void onResume() {
    super.onResume();
    // getClass().getName() gives the subclass name, so the start and end events pair up per
    // concrete fragment.
    MobclickAgent.onPageStart(getClass().getName());
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd(getClass().getName());
  }

  protected void setupRecyclerView(SuperRecyclerView superRecyclerView,
                                   SwipeRefreshLayout.OnRefreshListener refreshListener, MultiTypeAdapter adapter) {
    // Sets the refresh listener, four refresh colors and a vertical LinearLayoutManager, then the
    // adapter last.
    superRecyclerView.setRefreshListener(refreshListener);
    superRecyclerView.setRefreshingColorResources(
        android.R.color.holo_orange_light, android.R.color.holo_blue_light,
        android.R.color.holo_green_light, android.R.color.holo_red_light);
    superRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    superRecyclerView.setAdapter(adapter);
  }

  protected void showProgress(Context context, int resid) {
    // The dialog is built only once. The message from the first call stays until dismissProgress
    // clears it.
    if (progressDialog == null) {
      progressDialog = new ProgressDialog(context);
      progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
      progressDialog.setMessage(getResources().getString(resid));
      progressDialog.setIndeterminate(false);
      progressDialog.setCancelable(true);
      progressDialog.show();
    }
    progressDialog.show();
  }

  protected void dismissProgress() {
    if (progressDialog != null){
      progressDialog.dismiss();
      // Clearing the reference lets the next showProgress build a new dialog.
      progressDialog = null;
    }
  }

}
