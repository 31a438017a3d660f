/*
 * Hands ButterKnife a binder for FavoritesFragment: bind returns a FavoritesFragment_ViewBinding,
 * which fills the fragment's view fields and later clears them.
 */
package com.galtevo.android.businesslayer.app.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FavoritesFragment_ViewBinder implements ViewBinder<FavoritesFragment> {
  @Override
  public Unbinder bind(Finder finder, FavoritesFragment target, Object source) {
    return new FavoritesFragment_ViewBinding<>(target, finder, source);
  }
}
