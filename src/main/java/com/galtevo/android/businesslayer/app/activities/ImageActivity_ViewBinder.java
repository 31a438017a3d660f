/*
 * Implements ButterKnife's ViewBinder for ImageActivity; bind returns a new
 * ImageActivity_ViewBinding over target, finder and source as the Unbinder.
 */
package com.galtevo.android.businesslayer.app.activities;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ImageActivity_ViewBinder implements ViewBinder<ImageActivity> {
  @Override
  public Unbinder bind(Finder finder, ImageActivity target, Object source) {
    return new ImageActivity_ViewBinding<>(target, finder, source);
  }
}
