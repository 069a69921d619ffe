/*
 * Binds ModifyPasswordActivity's three password fields and its commit button by resource id. The
 * constructor assigns the views and routes button clicks to submit. unbind reverses every
 * assignment and must be called at most once.
 */
package com.peltevik.uerbl.activity.person;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.peltevik.uerbl.R;

public class ModifyPasswordActivity_ViewBinding<T extends ModifyPasswordActivity> implements Unbinder {
  protected T target;

  private View viewCommit;

  public ModifyPasswordActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the layout lacks
    // the id or the view is not an EditText.
    target.edtOldPass = finder.findRequiredViewAsType(source, R.id.edt_oldpass, "field 'edtOldPass'", EditText.class);
    target.edtNewPass = finder.findRequiredViewAsType(source, R.id.edt_newpass, "field 'edtNewPass'", EditText.class);
    target.edt_newpass_confirm = finder.findRequiredViewAsType(source, R.id.edt_newpass_confirm, "field 'edt_newpass_confirm'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_commit, "method 'submit'");
    viewCommit = view;
    // DebouncingOnClickListener ignores rapid repeat taps, which limits duplicate password
    // requests from one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtOldPass = null;
    target.edtNewPass = null;
    target.edt_newpass_confirm = null;

    // Removing the listener stops the button from keeping a reference to the activity after
    // unbinding.
    viewCommit.setOnClickListener(null);
    viewCommit = null;

    this.target = null;
  }
}
