/*
 * Points HomeActivity's drawer, navigation view and toolbar fields at their layout views, then
 * clears them again. The constructor does all the lookups, and unbind can run once per binding.
 */
package com.galtevo.android.businesslayer.app.activities;

import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galtevo.android.R;

public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {

    protected T target;

    /**
     * Each lookup is required: findRequiredViewAsType fails when the id is absent or the view has
     * another class, and names the field in its message.
     */
    public HomeActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.drawer = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.navigationView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding is cleared exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.drawer = null;
        target.navigationView = null;
        target.toolbar = null;
        this.target = null;
    }
}
