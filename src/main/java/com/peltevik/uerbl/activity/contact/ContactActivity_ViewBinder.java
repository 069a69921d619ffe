/*
 * Connects a ContactActivity to its views: bind hands the finder, target and source to
 * createUnbinder, which builds a ContactActivity_Unbinder that fills rv_dynamic.
 */
package com.peltevik.uerbl.activity.contact;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContactActivity_ViewBinder implements ViewBinder<ContactActivity> {
  @Override
  public Unbinder bind(Finder finder, ContactActivity target, Object source) {
    return createUnbinder(finder, target, source);
  }

  public Unbinder createUnbinder(Finder finder, ContactActivity target, Object source) {
    return new ContactActivity_Unbinder<>(target, finder, source);
  }
}
