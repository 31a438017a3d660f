/*
 * Assigns MainFragment's three bound view fields from views looked up by id, and clears them again
 * on unbind.
 */
package com.galtevo.android.businesslayer.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galtevo.android.R;

/**Helper class to bind View
 * in {@link MainFragment}.*/
public class MainFragment_ViewBinding<T extends MainFragment> implements Unbinder {

    protected T target;

    public MainFragment_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup is required, so a layout missing any of these ids fails at bind time.
        target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.layout = null;
        target.mRecyclerView = null;
        target.mProgressBar = null;
        this.target = null;
    }
}
