/*
 * Binds one wall item into a card made of a name, a photo, a favourite icon and a share button.
 * setData takes the name from the item text before its first "http" and loads the first
 * attachment's photo with Glide, choosing the larger size when it exists. It forwards clicks on
 * the card, photo, favourite icon and share button to a SaleListener, together with the bound
 * position or the photo link. The favourite icon's drawable follows the item's favourite flag, and
 * the icon is made visible once the photo loads.
 */
package com.galtevo.android.presentationlayer.view;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevo.android.R;
import com.galtevo.android.businesslayer.app.listeners.SaleListener;
import com.galtevo.android.businesslayer.model.wall.RealmAttachment;
import com.galtevo.android.businesslayer.model.wall.RealmItem;
import com.galtevo.android.businesslayer.model.wall.ShareItem;
import com.galtevo.android.businesslayer.utils.AssetsControl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class SaleView extends FrameLayout {

    private CardView mCardView;
    private ImageView sale_image;
    private TextView sale_name;
    private ImageView fav_icon;
    private ImageView sale_share;

    public SaleView(Context context) {
        super(context);
        init();
    }

    public SaleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public SaleView(Context context, AttributeSet attributeSet, int res) {
        super(context, attributeSet, res);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_sale, this);
        mCardView = findViewById(R.id.sale_card);
        sale_image = findViewById(R.id.sale_image);
        sale_name = findViewById(R.id.sale_name);
        fav_icon = findViewById(R.id.fav_icon);
        sale_share = findViewById(R.id.item_share);
    }

    /**
     * The card, favourite and share listeners capture position, so rebinding a reused view
     * replaces them with the new position.
     */
    public void setData(final RealmItem data, final SaleListener listener, final int position) {
        // Holds the chosen photo link so the click listeners below can capture it.
        final String finalUrl;
        AssetsControl assetsControl = new AssetsControl(getContext());
        mCardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.click(position);
            }
        });
        // split takes a regex; element 0 is the text before the first "http". For text that starts
        // with "http" the leading element is empty, so the name is hidden.
        String[] url_split = data.getText().split("http");
        String name = url_split[0].replace(":", "").replace("-", "").replace("—", "").replace("\n", " ").replace("\r", "");
        // A name made only of spaces is not empty, so it is still shown.
        if (name != null && !name.isEmpty()) {
            sale_name.setVisibility(VISIBLE);
            sale_name.setText(name);
            sale_name.setTypeface(assetsControl.getRegular());
        } else {
            sale_name.setVisibility(GONE);
        }
        // Requires at least one attachment that has a photo; only the first one is used.
        RealmAttachment attachment = data.getAttachments().get(0);
        String url;
        // Prefers the 604 size and falls back to the 130 size when it is null.
        if (attachment.getPhoto().getPhoto604() != null) {
            url = attachment.getPhoto().getPhoto604();
        } else {
            url = attachment.getPhoto().getPhoto130();
        }
        finalUrl = url;
        Glide.with(getContext())
                .load(url)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // On a failed load the placeholder image is shown; returning false leaves
                        // Glide's own failure handling in place.
                        sale_image.setImageResource(R.drawable.ic_bad_image);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The favourite icon appears only after a successful load. Nothing in this
                        // class hides it again, so its starting visibility comes from the layout.
                        fav_icon.setVisibility(VISIBLE);
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .into(sale_image);
        sale_image.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the link and the ImageView itself, so the listener can open or animate
                // that exact view.
                listener.imageClick(finalUrl, sale_image);
            }
        });
        // Sets the icon from the stored flag at bind time; favClick receives the icon so the
        // listener can update it after a toggle.
        changeFavIcon(data.isFavorite());
        fav_icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.favClick(position, fav_icon);
            }
        });
        sale_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ShareItem is built at click time from the cleaned name and the chosen photo
                // link.
                ShareItem shareItem = new ShareItem(name, finalUrl);
                listener.itemShare(position, shareItem);
            }
        });
    }

    /**
     * Sets the filled drawable for favourites and the outline drawable otherwise.
     */
    private void changeFavIcon(boolean fav) {
        if (fav) {
            fav_icon.setImageResource(R.drawable.ic_favorites_pressed);
        } else {
            fav_icon.setImageResource(R.drawable.ic_favorites);
        }
    }
}
