package com.galtevo.android.businesslayer.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

/**
 * Wraps an adapter and adds a loading footer after its rows. While the footer is on, showing it
 * asks the listener for more data. The footer is on from the start; onDataReady turns it on or
 * off.
 */
public class EndlessRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface RequestToLoadMoreListener {
        void onLoadMoreRequested();
    }

    private static final int TYPE_PENDING = Integer.MAX_VALUE;

    private Context mContext;
    private RecyclerView.Adapter mWrapped;
    private RequestToLoadMoreListener mListener;
    private boolean keepOnAppending = true;

    public EndlessRecyclerViewAdapter(Context context, RecyclerView.Adapter wrapped, RequestToLoadMoreListener listener) {
        mContext = context;
        mWrapped = wrapped;
        mListener = listener;
        mWrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * true while more data may follow, false once the list has ended.
     */
    public void onDataReady(boolean keepOnAppending) {
        this.keepOnAppending = keepOnAppending;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == mWrapped.getItemCount() ? TYPE_PENDING : mWrapped.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mWrapped.getItemCount() + (keepOnAppending ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PENDING) {
            ProgressBar progressBar = new ProgressBar(mContext);
            progressBar.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(progressBar) {
            };
        }
        return mWrapped.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PENDING) {
            mListener.onLoadMoreRequested();
        } else {
            mWrapped.onBindViewHolder(holder, position);
        }
    }
}
