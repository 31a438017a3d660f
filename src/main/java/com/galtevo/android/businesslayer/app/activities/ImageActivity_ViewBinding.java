/*
 * Sets ImageActivity's mImageView from the R.id.image view, and on unbind clears it along with
 * this binding's own target reference.
 */
package com.galtevo.android.businesslayer.app.activities;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.galtevo.android.R;

public class ImageActivity_ViewBinding<T extends ImageActivity> implements Unbinder {

    protected T target;

    public ImageActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;
        target.mImageView = finder.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind is one-shot: a repeat call throws, because target was set to null at the end of
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mImageView = null;
        this.target = null;
    }
}
