package com.galtevo.android.businesslayer.app.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galtevo.android.businesslayer.app.listeners.SaleListener;
import com.galtevo.android.businesslayer.model.wall.RealmItem;
import com.galtevo.android.presentationlayer.view.BannerSaleView;
import com.galtevo.android.presentationlayer.view.HeaderSaleView;
import com.galtevo.android.presentationlayer.view.RecommendSaleView;
import com.galtevo.android.presentationlayer.view.SaleView;

import java.util.List;

/**
 * The header, recommended and banner views are filled when their holders are created. Card rows
 * are refilled in onBindViewHolder, so a reused holder shows the item at its position.
 */
public class SaleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RealmItem>mSaleModels;
    private boolean needRec=false;
    private boolean needCoupon=false;
    private SaleListener mSaleListener;
    private Activity mActivity;

    private static final int TYPE_HEADER= 0;
    private static final int TYPE_RECOMMENDED= 1;
    private static final int TYPE_BANNER= 2;

    // RecyclerView calls this method to fetch the view type for a particular row
    @Override
    public int getItemViewType(int position) {
        int type=0;
        if (position == 0) {
            type = TYPE_HEADER;
        } else if (position == 1 && needRec) {
            type = TYPE_RECOMMENDED;
        } else if (position ==2 && needCoupon) {
            type = TYPE_BANNER;
        } else {
            // Any other row uses its own position as its view type, so each such row gets its own
            // holder. Position 1 without needRec still yields 1, and position 2 without needCoupon
            // yields 2. onCreateViewHolder rechecks the flags, so those rows still become SaleViews.
            type = position;
        }
        return type;
    }

    /**
     * Removes the row from the shared list and notifies the RecyclerView. The position must be
     * inside the list.
     */
    public void deleteItem(int position){
        mSaleModels.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mSaleModels.size() - position);
    }

    public SaleAdapter(List<RealmItem> saleModels, SaleListener saleListener, boolean needRec, boolean needCoupon, Activity activity) {
        mSaleModels=saleModels;
        mSaleListener=saleListener;
        this.needRec=needRec;
        this.needCoupon=needCoupon;
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_HEADER) {
            HeaderSaleView saleHeaderView=new HeaderSaleView(parent.getContext());
            // The header type is 0, so the header is always built from the first list item.
            saleHeaderView.setData(mSaleModels.get(viewType));
            holder=new SaleHeaderHolder(saleHeaderView);
        } else if (viewType == TYPE_RECOMMENDED && needRec) {
            RecommendSaleView recommendSaleView=new RecommendSaleView(parent.getContext());
            recommendSaleView.setData(mActivity);
            holder=new SaleRecHolder(recommendSaleView);
        } else if (viewType == TYPE_BANNER && needCoupon) {
            BannerSaleView bannerSaleView=new BannerSaleView(parent.getContext());
            bannerSaleView.setData();
            holder=new SaleHolder(bannerSaleView);
        } else {
            SaleView saleView=new SaleView(parent.getContext());
            holder=new SaleHolder(saleView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.itemView instanceof SaleView)
            ((SaleView) holder.itemView).setData(mSaleModels.get(position), mSaleListener, position);
    }

    @Override
    public int getItemCount() {
        // Recommended and banner rows still need list entries at positions 1 and 2, because only
        // mSaleModels is counted.
        return mSaleModels.size();
    }

    private class SaleHeaderHolder extends RecyclerView.ViewHolder {

        SaleHeaderHolder(View itemView) {
            super(itemView);
        }
    }

    private class SaleRecHolder extends RecyclerView.ViewHolder {

        SaleRecHolder(View itemView) {
            super(itemView);
        }
    }

    private class SaleHolder extends RecyclerView.ViewHolder {

        SaleHolder(View itemView) {
            super(itemView);
        }
    }
}
