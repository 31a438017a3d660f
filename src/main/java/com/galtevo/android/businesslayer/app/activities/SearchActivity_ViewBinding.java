/*
 * Fills SearchActivity's recycler, layout and toolbar fields from the source views; unbind sets
 * all three, and this binding's own target, to null.
 */
package com.galtevo.android.businesslayer.app.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galtevo.android.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {

    protected T target;

    /**
     * Every view is required, so a missing id or a mismatched class stops binding at that field,
     * before the later fields are set.
     */
    public SearchActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
        target.mLayout = finder.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", LinearLayout.class);
        target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if unbind already ran, since target is cleared at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mRecyclerView = null;
        target.mLayout = null;
        target.mToolbar = null;
        this.target = null;
    }
}
