/*
 * Puts the SuperRecyclerView with id rv_dynamic into ContactActivity.rv_dynamic on construction.
 * unbind() clears that field and the stored target, and throws IllegalStateException if it is
 * called again.
 */
package com.peltevik.uerbl.activity.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltevik.uerbl.R;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

public class ContactActivity_ViewBinding implements Unbinder {
	private ContactActivity activity;

	@UiThread
	public ContactActivity_ViewBinding(ContactActivity target, View source) {
		this.activity = target;

		target.rv_dynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", SuperRecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ContactActivity target = activity;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		// Nulling the stored target first means any later unbind() call fails the already-cleared
		// check above.
		activity = null;
		target.rv_dynamic = null;
	}
}
