/*
 * Binds LoginActivity's views. The constructor looks up username, password and btn_login through
 * the Finder, assigns them to the activity's package-visible fields, and attaches a debouncing
 * click listener that calls submit. unbind undoes all of this exactly once, and a second call
 * throws IllegalStateException because target is already null.
 */
package com.peltevik.uerbl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class LoginActivityUnbinder<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public LoginActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.mEtDeanTel = finder.findRequiredViewAsType(source, R.id.username, "field 'mEtDeanTel'", EditText.class);
    target.mEtDeanPassword = finder.findRequiredViewAsType(source, R.id.password, "field 'mEtDeanPassword'", EditText.class);
    View view;
    view = finder.findRequiredView(source, R.id.btn_login, "field 'submit' and method 'submit'");
    target.submit = finder.castView(view, R.id.btn_login, "field 'submit'", Button.class);
    // Kept separately so unbind can still remove the click listener after target.submit has been
    // set to null.
    submitView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtDeanTel = null;
    target.mEtDeanPassword = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
