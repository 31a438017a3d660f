/*
 * Sets the layout, binds the ImageView, then passes the intent's URL string to Glide to load into
 * it; onDestroy releases the binding.
 */
package com.galtevo.android.businesslayer.app.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.galtevo.android.R;

/**
 * Shows the image of the "image_url" extra in full size
 */

public class ImageActivity extends BaseActivity {

    @BindView(R.id.image)
    ImageView mImageView;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        // Binding has to follow setContentView, since the ImageView is looked up in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);

        Glide.with(this)
                .load(getIntent().getStringExtra("image_url"))
                .into(mImageView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases mImageView through the unbinder made in onCreate.
        mUnbinder.unbind();
    }
}
