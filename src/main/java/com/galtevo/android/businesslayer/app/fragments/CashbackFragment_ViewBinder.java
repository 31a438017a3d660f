/*
 * Hands ButterKnife a binder for CashbackFragment: bind wraps the target, finder and source in a
 * CashbackFragment_ViewBinding and returns it as the Unbinder.
 */
package com.galtevo.android.businesslayer.app.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CashbackFragment_ViewBinder implements ViewBinder<CashbackFragment> {
  @Override
  public Unbinder bind(Finder finder, CashbackFragment target, Object source) {
    return new CashbackFragment_ViewBinding<>(target, finder, source);
  }
}
