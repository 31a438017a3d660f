/*
 * Wires the cashback_register view's clicks to CashbackFragment.onCashbackRegisterClick through a
 * debouncing listener. The view is kept so unbind can detach that listener, and target doubles as
 * the flag for whether bindings are still live.
 */
package com.galtevo.android.businesslayer.app.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.galtevo.android.R;

public class CashbackFragment_ViewBinding<T extends CashbackFragment> implements Unbinder {
  protected T target;

  private View cashbackRegisterView;

  public CashbackFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.cashback_register, "method 'onCashbackRegisterClick'");
    cashbackRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onCashbackRegisterClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one nulls target.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    cashbackRegisterView.setOnClickListener(null);
    cashbackRegisterView = null;

    this.target = null;
  }
}
