package com.galtevo.android.businesslayer.app.fragments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** A {@link ViewBinder} to bind View
 * in {@link MainFragment}.*/
public final class MainFragment_ViewBinder implements ViewBinder<MainFragment> {
    @Override
    public Unbinder bind(Finder finder, MainFragment target, Object source) {
        // Creates a new binding on every call. The returned Unbinder is the only way to clear
        // these fields.
        return new MainFragment_ViewBinding<>(target, finder, source);
    }
}
