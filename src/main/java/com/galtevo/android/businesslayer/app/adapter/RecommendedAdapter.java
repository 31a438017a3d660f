package com.galtevo.android.businesslayer.app.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevo.android.R;
import com.galtevo.android.businesslayer.model.wall.RecommendedModel;
import com.galtevo.android.businesslayer.utils.TabHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/**
 * Shows recommended products as an image and a name. Tapping a row opens that product's URL,
 * encoded, behind a redirect prefix. The list is held by reference, so outside changes show after a
 * notify call.
 */
public class RecommendedAdapter extends RecyclerView.Adapter<RecommendedAdapter.RecommendedHolder> {

    private List<RecommendedModel>list;
    private Activity mActivity;

    public class RecommendedHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        private LinearLayout mLinearLayout;
        private ImageView image;
        private TextView name;

        RecommendedHolder(View itemView) {
            super(itemView);
            mLinearLayout=itemView.findViewById(R.id.item);
            mLinearLayout.setOnClickListener(this);
            image=itemView.findViewById(R.id.image);
            name=itemView.findViewById(R.id.name);
        }
        @Override
        public void onClick(View view) {
            // The position is read at click time, so the tap maps to the row's current item even
            // after moves. A row that is being removed has none.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            RecommendedModel item=list.get(getAdapterPosition());
            TabHelper.openUrl("http://alipromo.com/redirect/cpa/o/YOUR_AFFILIATE_ID/?to="+Uri.encode(item.getUrl()), mActivity);
        }
    }

    public RecommendedAdapter(Activity activity, List<RecommendedModel> list) {
        this.list = list;
        mActivity = activity;
    }

    @Override
    public RecommendedHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended_layout, parent, false);
        return new RecommendedHolder(v);
    }

    @Override
    public void onBindViewHolder(RecommendedHolder holder, int position) {
        RecommendedModel model=list.get(holder.getAdapterPosition());
        // Images are cached on disk but not in memory, and set without a crossfade.
        Glide.with(mActivity)
                .load(model.getImage_url())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .dontAnimate()
                .into(holder.image);
        holder.name.setText(model.getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
