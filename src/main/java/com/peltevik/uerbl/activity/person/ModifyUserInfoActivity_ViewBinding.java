/*
 * Binds twelve views of a ModifyUserInfoActivity to its fields, and later clears them. The
 * constructor looks up each view by id through the Finder in the given source and casts it to the
 * field's type. unbind then nulls every one of those fields and drops the target reference. The
 * binding is single-use: once unbind has run, a second call throws.
 */
package com.peltevik.uerbl.activity.person;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ModifyUserInfoActivity_ViewBinding<T extends ModifyUserInfoActivity> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Each lookup uses findRequiredViewAsType, so a view missing from the layout, or of another
   * type, fails here; the quoted field name is used in that failure message.
   */
  public ModifyUserInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.iv_teacher_avatar = finder.findRequiredViewAsType(source, R.id.iv_teacher_avatar, "field 'iv_teacher_avatar'", CircleImageView.class);
    target.tr_user_name = finder.findRequiredViewAsType(source, R.id.tr_user_name, "field 'tr_user_name'", RelativeLayout.class);
    target.tr_sex = finder.findRequiredViewAsType(source, R.id.tr_sex, "field 'tr_sex'", RelativeLayout.class);
    target.tr_weixin = finder.findRequiredViewAsType(source, R.id.tr_weixin, "field 'tr_weixin'", RelativeLayout.class);
    target.tr_email = finder.findRequiredViewAsType(source, R.id.tr_email, "field 'tr_email'", RelativeLayout.class);
    target.tv_user_name = finder.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_sex = finder.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    target.tv_weixin = finder.findRequiredViewAsType(source, R.id.tv_weixin, "field 'tv_weixin'", TextView.class);
    target.tv_email = finder.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.mIvCardArrow = finder.findRequiredViewAsType(source, R.id.iv_card_arrow, "field 'mIvCardArrow'", ImageView.class);
    target.mTvCard = finder.findRequiredViewAsType(source, R.id.tv_card, "field 'mTvCard'", TextView.class);
    target.mRlCard = finder.findRequiredViewAsType(source, R.id.rl_card, "field 'mRlCard'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, because this.target is set to null at the end of the first
    // one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_teacher_avatar = null;
    target.tr_user_name = null;
    target.tr_sex = null;
    target.tr_weixin = null;
    target.tr_email = null;
    target.tv_user_name = null;
    target.tv_sex = null;
    target.tv_weixin = null;
    target.tv_email = null;
    target.mIvCardArrow = null;
    target.mTvCard = null;
    target.mRlCard = null;

    // Releases the activity so this binding no longer refers to it.
    this.target = null;
  }
}
