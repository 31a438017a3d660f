/*
 * Shows a promotional header banner for one wall item: the constructors inflate the banner layout
 * into this FrameLayout, and setData picks one of five coupon entries. The item's type selects the
 * entry, fully for types 2 to 4, narrowed to two for type 1, and at random among the first four
 * for any other type. The chosen entry sets the background image, title and description, and a
 * hard-coded link that opens through an ACTION_VIEW intent when the header layout is tapped. init
 * runs in every constructor, so the child views that setData uses are always looked up first.
 */
package com.galtevo.android.presentationlayer.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtevo.android.R;
import com.galtevo.android.businesslayer.model.wall.RealmItem;
import com.galtevo.android.businesslayer.utils.AssetsControl;

import java.util.Random;

public class HeaderSaleView extends FrameLayout {

    /**
     * inflate is called with this as the root and attaches to it, so the returned value is this
     * FrameLayout itself, not the inflated child.
     */
    private View view;
    private TextView header_title;
    private TextView header_description;
    /**
     * The tappable area: setData attaches the link-opening listener here, not to the whole view.
     */
    private RelativeLayout layout;
    private ImageView image;

    public HeaderSaleView(Context context) {
        super(context);
        init();
    }

    public HeaderSaleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public HeaderSaleView(Context context, AttributeSet attributeSet, int res) {
        super(context, attributeSet, res);
        init();
    }

    private void init() {
        // The layout's children become children of this view, which is why the findViewById calls
        // below can find them.
        view = LayoutInflater.from(getContext()).inflate(R.layout.item_header_sale, this);
        layout = findViewById(R.id.header_layout);
        header_title = findViewById(R.id.header_title);
        header_description = findViewById(R.id.header_description);
        image = findViewById(R.id.header_image);
    }

    /**
     * Requires non-null data, since its item type is read straight away. Each call replaces the
     * click listener, image and texts, so a reused view shows only its latest binding.
     */
    public void setData(RealmItem data) {
        final String finalUrl;
        String url = null;
        String title = null;
        String desc = null;
        // Ranges from 0 to 4, with one branch below for each value.
        int couponIndex = 0;
        AssetsControl assetsControl = new AssetsControl(getContext());
        Random random = new Random();
        // Example: type 3 always yields index 3, the fourth background, while type 7 falls through
        // to the random branch.
        if (data.getItemType() == 1) {
            // nextInt(2) returns 0 or 1, so type 1 alternates between the first two entries at
            // random.
            couponIndex = random.nextInt(2);
        } else if (data.getItemType() == 2) {
            couponIndex = 2;
        } else if (data.getItemType() == 3) {
            couponIndex = 3;
        } else if (data.getItemType() == 4) {
            couponIndex = 4;
        } else {
            // nextInt(4) returns 0 to 3, so entry 4 is reachable only through item type 4.
            couponIndex = random.nextInt(4);
        }
        // Every branch sets the same four things: background drawable, link, title string and
        // description string.
        if (couponIndex == 0) {
            image.setImageResource(R.drawable.header_bg_first);
            url = "http://alipromo.com/redirect/cpa/o/odwo2ayn3o5cl1q8j3lgje7vxiffphwo/?material=coupon_103&to=http%3A%2F%2Fru.aliexpress.com%2Fcategory%2F202001081%2Fphone-bags-cases.html%3Fspm%3D2114.03010108.0.302.7Tn2Ik%26site%3Drus%26g%3Dy%26shipCountry%3DRU%26isOnSale%3Dyes%26tag%3D";
            title = getContext().getString(R.string.coupons_mob_acs_title);
            desc = getContext().getString(R.string.coupons_mob_acs_desc);
        } else if (couponIndex == 1) {
            url = "http://alipromo.com/redirect/cpa/o/odwo439zbufax0bxj1hom27ln8qio4z8/?material=coupon_65&to=http%3A%2F%2Fru.aliexpress.com%2Fpremium%2Fcategory%2F202000540.html%3FshipCountry%3DRU%26shipFromCountry%3D%26shipCompanies%3D%26SearchText%3D%26minPrice%3D%26maxPrice%3D%26minQuantity%3D%26maxQuantity%3D%26isFreeShip%3Dn%26isFavorite%3Dn%26isRtl%3Dn%26isOnSale%3Dyes%26isBigSale%3Dn%26similar_style%3Dn%26similar_style_id%3D%26isAtmOnline%3Dn%26CatId%3D202000540%26SortType%3Dtotal_tranpro_desc%26isPremium%3Dy%26needQuery%3Dy%26isrefine%3Dy";
            title = getContext().getString(R.string.coupons_mob_ear_title);
            desc = getContext().getString(R.string.coupons_mob_ear_desc);
            image.setImageResource(R.drawable.header_bg_second);
        } else if (couponIndex == 2) {
            url = "http://alipromo.com/redirect/cpa/o/odwo4vvto73qk6xka04ow6rc9ryc5oj1/?material=coupon_85&to=http%3A%2F%2Fru.aliexpress.com%2Fpremium%2Fcategory%2F202010030.html%3FshipCountry%3DRU%26shipFromCountry%3D%26shipCompanies%3D%26SearchText%3D%26minPrice%3D%26maxPrice%3D%26minQuantity%3D%26maxQuantity%3D%26isFreeShip%3Dn%26isFavorite%3Dn%26isRtl%3Dn%26isOnSale%3Dyes%26isBigSale%3Dn%26similar_style%3Dn%26similar_style_id%3D%26isAtmOnline%3Dn%26CatId%3D202010030%26g%3Dy%26SortType%3Dtotal_tranpro_desc%26isPremium%3Dy%26needQuery%3Dn";
            title = getContext().getString(R.string.coupons_mob_clothes_title);
            desc = getContext().getString(R.string.coupons_mob_clothes_desc);
            image.setImageResource(R.drawable.header_bg_third);
        } else if (couponIndex == 3) {
            url = "http://alipromo.com/redirect/cpa/o/odwo4r8p2so2frqt8umdcf3l10gmmjfd/?material=coupon_117&to=http%3A%2F%2Fru.aliexpress.com%2Fcategory%2F202001158%2Fmakeup.html%3FshipCountry%3Dru%26shipFromCountry%3D%26shipCompanies%3D%26SearchText%3D%26minPrice%3D%26maxPrice%3D%26minQuantity%3D%26maxQuantity%3D%26isFreeShip%3Dn%26isFavorite%3Dn%26isRtl%3Dn%26isOnSale%3Dyes%26isBigSale%3Dn%26similar_style%3Dn%26similar_style_id%3D%26isAtmOnline%3Dn%26CatId%3D202001158%26g%3Dy%26needQuery%3Dn";
            title = getContext().getString(R.string.coupons_mob_women_title);
            desc = getContext().getString(R.string.coupons_mob_women_desc);
            image.setImageResource(R.drawable.header_bg_fourth);
        } else if (couponIndex == 4) {
            url = "http://alipromo.com/redirect/cpa/o/odwo4fxmd3tgpiu6ps6qygb725ic7vlm/?material=coupon_45&to=http%3A%2F%2Fru.aliexpress.com%2Fpremium%2Fcategory%2F202000015.html%3FshipCountry%3DRU%26shipFromCountry%3D%26shipCompanies%3D%26SearchText%3D%26minPrice%3D%26maxPrice%3D%26minQuantity%3D%26maxQuantity%3D%26isFreeShip%3Dn%26isFavorite%3Dn%26isRtl%3Dn%26isOnSale%3Dyes%26isBigSale%3Dn%26similar_style%3Dn%26similar_style_id%3D%26isAtmOnline%3Dn%26CatId%3D202000015%26SortType%3Dtotal_tranpro_desc%26isPremium%3Dy%26needQuery%3Dy";
            title = getContext().getString(R.string.coupons_mob_men_title);
            desc = getContext().getString(R.string.coupons_mob_men_desc);
            // Entry 4 reuses the same background drawable as entry 1 and differs only in its link
            // and texts.
            image.setImageResource(R.drawable.header_bg_second);
        }
        // The anonymous listener can capture only a final or effectively final local, so the link
        // is copied into one here.
        finalUrl = url;
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW lets the system pick an installed app that handles the link, usually
                // a browser.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl)));
            }
        });
        // The typeface comes from AssetsControl and is set again on every bind, together with the
        // new text.
        header_title.setTypeface(assetsControl.getRegular());
        header_description.setTypeface(assetsControl.getRegular());
        header_title.setText(title);
        header_description.setText(desc);
    }
}
