/*
 * Gives ButterKnife a ModifyUserInfoActivity_ViewBinding that binds the annotated profile views
 * and returns the Unbinder that releases them.
 */
package com.peltevik.uerbl.activity.person;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyUserInfoActivity_ViewBinder implements ViewBinder<ModifyUserInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, ModifyUserInfoActivity target, Object source) {
        return new ModifyUserInfoActivity_ViewBinding<>(target, finder, source);
    }
}
