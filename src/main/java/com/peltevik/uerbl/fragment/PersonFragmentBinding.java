/*
 * Binds PersonFragment to its layout. The constructor finds eleven views in source, stores them in
 * the fragment's fields, and puts a click listener on eight of them; each listener calls one
 * fragment method. unbind undoes this by clearing the fields, removing the listeners and dropping
 * the fragment. It must follow the constructor and may run only once, since a second call throws.
 */
package com.peltevik.uerbl.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;
import com.peltevik.uerbl.widget.RoundCornerImageView;

public class PersonFragmentBinding<T extends PersonFragment> implements Unbinder {
  protected T target;

  /**
   * Each clickable view is also kept here, so unbind can still remove its listener after the
   * fragment's own field has been set to null.
   */
  private View avatarView;
  private View ringView;
  private View modifyPassView;
  private View emptyCacheView;
  private View aboutView;
  private View updateView;
  private View logoutView;
  private View qrcodeView;

  public PersonFragmentBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field and method for the error raised when the id is absent from
    // source. castView then checks the type before the view is stored.
    View view = finder.findRequiredView(source, R.id.iv_teacher_avatar, "field 'ivTeacherAvatar' and method 'onModifyUserInfo'");
    target.ivTeacherAvatar = finder.castView(view, R.id.iv_teacher_avatar, "field 'ivTeacherAvatar'", RoundCornerImageView.class);
    avatarView = view;
    // The debouncing listener ignores a further click until its queued re-enable runs, so a quick
    // double tap calls onModifyUserInfo once. The listener holds target, so the view keeps the
    // fragment reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyUserInfo();
      }
    });
    // These three text views get no listener, so no copy of them is kept here and unbind only
    // nulls them.
    target.tvClass = finder.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.tvUsername = finder.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvRing = finder.findRequiredViewAsType(source, R.id.tv_ring, "field 'tvRing'", TextView.class);
    // The one local view is reused for every clickable view, so each must be copied into its own
    // field before the next lookup replaces it.
    view = finder.findRequiredView(source, R.id.tr_ring, "field 'trRing' and method 'onChangeRingMode'");
    target.trRing = finder.castView(view, R.id.tr_ring, "field 'trRing'", RelativeLayout.class);
    ringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeRingMode();
      }
    });
    view = finder.findRequiredView(source, R.id.tr_motify_pass, "field 'trMotifyPass' and method 'onModifyPassword'");
    target.trMotifyPass = finder.castView(view, R.id.tr_motify_pass, "field 'trMotifyPass'", RelativeLayout.class);
    modifyPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onModifyPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.emptyCache, "field 'emptyCache' and method 'clearCache'");
    target.emptyCache = finder.castView(view, R.id.emptyCache, "field 'emptyCache'", RelativeLayout.class);
    emptyCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearCache();
      }
    });
    view = finder.findRequiredView(source, R.id.about, "field 'about' and method 'clickAbout'");
    target.about = finder.castView(view, R.id.about, "field 'about'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = finder.findRequiredView(source, R.id.tr_update, "field 'trUpdate' and method 'updataOnline'");
    target.trUpdate = finder.castView(view, R.id.tr_update, "field 'trUpdate'", RelativeLayout.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updataOnline();
      }
    });
    view = finder.findRequiredView(source, R.id.tr_logout, "field 'trLogout' and method 'logOut'");
    target.trLogout = finder.castView(view, R.id.tr_logout, "field 'trLogout'", RelativeLayout.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOut();
      }
    });
    // The fragment's onClick takes no arguments, so the clicked view is not passed on.
    view = finder.findRequiredView(source, R.id.fl_qrcode, "field 'flQrcode' and method 'onClick'");
    target.flQrcode = finder.castView(view, R.id.fl_qrcode, "field 'flQrcode'", FrameLayout.class);
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only the constructor sets target, so once it is cleared this binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTeacherAvatar = null;
    target.tvClass = null;
    target.tvUsername = null;
    target.tvRing = null;
    target.trRing = null;
    target.trMotifyPass = null;
    target.emptyCache = null;
    target.about = null;
    target.trUpdate = null;
    target.trLogout = null;
    target.flQrcode = null;

    // Listeners are removed through the saved views because the fragment's fields are already
    // null. This stops a view that outlives the fragment from calling into it.
    avatarView.setOnClickListener(null);
    avatarView = null;
    ringView.setOnClickListener(null);
    ringView = null;
    modifyPassView.setOnClickListener(null);
    modifyPassView = null;
    emptyCacheView.setOnClickListener(null);
    emptyCacheView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;

    // Clearing target last is what lets the check at the top detect a repeated unbind.
    this.target = null;
  }
}
