/*
 * Fills FavoritesFragment's four view fields by id from the inflated layout, casting each to its
 * type, and clears them on unbind. Every lookup is required, so a layout lacking one of these ids
 * fails at bind time instead of leaving a field null.
 */
package com.galtevo.android.businesslayer.app.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galtevo.android.R;

public class FavoritesFragment_ViewBinding<T extends FavoritesFragment> implements Unbinder {
  protected T target;

  public FavoritesFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.layout = finder.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.empty_layout = finder.findRequiredViewAsType(source, R.id.empty, "field 'empty_layout'", RelativeLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressBar = finder.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layout = null;
    target.empty_layout = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
