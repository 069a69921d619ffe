/*
 * A BaseRecycleViewFragment subclass whose createAdapter returns null, so it supplies no adapter
 * itself.
 */
package com.peltevik.uerbl.fragment;

import com.peltevik.uerbl.adapter.StateRecyclerAdapter;

/**
 * 班级动态
 */
public class DynamicNewFragment extends BaseRecycleViewFragment {
    @Override
    protected StateRecyclerAdapter createAdapter() {
        return null;
    }
}
