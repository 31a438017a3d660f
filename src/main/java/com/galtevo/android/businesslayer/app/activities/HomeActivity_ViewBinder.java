/*
 * Implements ButterKnife's ViewBinder for HomeActivity; bind returns a new
 * HomeActivity_ViewBinding over target, finder and source as the Unbinder.
 */
package com.galtevo.android.businesslayer.app.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class HomeActivity_ViewBinder implements ViewBinder<HomeActivity> {
  @Override
  public Unbinder bind(Finder finder, HomeActivity target, Object source) {
    return new HomeActivity_ViewBinding<>(target, finder, source);
  }
}
