/*
 * Inflates the coupon banner layout into itself. The tap that opens the MainInterface.popup_coupon
 * link in a viewing app is attached only once setData runs.
 */
package com.galtevo.android.presentationlayer.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.galtevo.android.R;
import com.galtevo.android.businesslayer.network.interfaces.MainInterface;

/**
 * Coupon banner of the main feed. Tapping it opens the coupon link.
 */
public class BannerSaleView extends FrameLayout {

    public BannerSaleView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.item_banner_sale, this);
    }

    /**
     * Until this runs the banner ignores taps; calling it again just replaces the listener.
     */
    public void setData() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with the parsed URI lets the system choose which app opens the link.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainInterface.popup_coupon)));
            }
        });
    }
}
