/*
 * Lists the user's saved favourites from the local database through a SaleAdapter and answers that
 * adapter's row callbacks. onCreateView binds the views, builds the adapter over this fragment's
 * own mSaleModels, then calls loadData, which refills that list in place and notifies the adapter
 * or shows the empty layout. The callbacks index the same list by position. Link and share taps
 * pull the first http address out of the item text and resolve it with GetProductUrl while a
 * progress dialog shows. A favourite tap deletes the row from the database and from the adapter.
 */
package com.galtevo.android.businesslayer.app.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtevo.android.R;
import com.galtevo.android.Sing;
import com.galtevo.android.businesslayer.app.activities.ImageActivity;
import com.galtevo.android.businesslayer.app.adapter.SaleAdapter;
import com.galtevo.android.businesslayer.app.listeners.SaleListener;
import com.galtevo.android.businesslayer.model.wall.RealmItem;
import com.galtevo.android.businesslayer.model.wall.ShareItem;
import com.galtevo.android.businesslayer.network.asynctask.GetProductUrl;
import com.galtevo.android.businesslayer.utils.TabHelper;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends BaseFragment implements SaleListener {

    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.empty)
    RelativeLayout empty_layout;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    /**
     * Item type written onto the item placed at position 0, the row SaleAdapter shows as the
     * header.
     */
    private static final int owner_type=5;

    private Unbinder unbinder;
    /**
     * SaleAdapter reads this list by reference, so it is only changed in place and then notified.
     * Assigning a new list here would leave the adapter on the old one.
     */
    private List<RealmItem> mSaleModels = new ArrayList<>();
    private SaleAdapter mSaleAdapter;
    private GetProductUrl mGetProductUrl;
    private ProgressDialog mProgressDialog;

    public static FavoritesFragment newInstance(){
        return new FavoritesFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale, container, false);
        unbinder = ButterKnife.bind(this, view);

        // With needRec and needCoupon false, only position 0 becomes a header row and every other
        // row is a SaleView.
        mSaleAdapter = new SaleAdapter(mSaleModels, this, false, false, getActivity());
        mRecyclerView.setAdapter(mSaleAdapter);

        mProgressDialog=new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.loading));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Runs last, because loadData notifies the adapter and touches the bound views.
        loadData();

        return view;
    }

    @UiThread
    private void changeProgress(int viewable) {
        mProgressBar.setVisibility(viewable);
    }

    private void loadData(){
        // With no favourites, list.get(0) below would have nothing to read, so the empty layout is
        // shown instead.
        if(Sing.getInstance().mDbHandler.getItemsCount("favorites")>0){
            List<RealmItem> list=new ArrayList<>();
            list.addAll(Sing.getInstance().mDbHandler.getAllItems("favorites"));
            // Each fill starts anew, also when the view is made again on return from the back
            // stack. The first favourite is marked type 5 and added as the header row. It is the
            // same object as list.get(0), so it also appears as the first regular row and gets
            // setFavorite(true) below.
            mSaleModels.clear();
            if(mSaleModels.size()==0){
                RealmItem item=list.get(0);
                item.setItemType(owner_type);
                mSaleModels.add(item);
            }
            // Items are appended after the header.
            for(RealmItem realmItem:list){
                realmItem.setFavorite(true);
                mSaleModels.add(realmItem);
            }

            // Only the first fill finds the bar visible. It then swaps the bar for the list.
            if(mProgressBar.getVisibility()== View.VISIBLE){
                changeProgress(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // Example: saved items A, B and C give mSaleModels A, A, B, C, which is four rows: a
            // header from A, then cards A, B and C.
            mSaleAdapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @UiThread
    private void showEmpty(){
        // Swaps the whole main layout for the empty view.
        empty_layout.setVisibility(View.VISIBLE);
        layout.setVisibility(View.GONE);
    }

    /**
     * The item text must contain "http", or reading url_split[1] throws. The address runs from the
     * first "http" up to the next space, and "http" is put back because split drops it, so an
     * https address keeps its "s".
     */
    @Override
    public void click(int position) {
        RealmItem item=mSaleModels.get(position);
        String[] url_split=item.getText().split("http");
        String[] url = url_split[1].split(" ");

        // Stays up until processFinish dismisses it.
        mProgressDialog.show();
        mGetProductUrl = new GetProductUrl(new GetProductUrl.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                mProgressDialog.dismiss();
                TabHelper.openUrl(output, getActivity());
            }
        });
        mGetProductUrl.execute("http"+url[0]);
    }

    @Override
    public void imageClick(String url, ImageView view) {
        Intent imageViewer = new Intent(getActivity(), ImageActivity.class);
        imageViewer.putExtra("image_url", url);
        // Shared-element transitions need Lollipop or later. There the tapped image is paired
        // under the transition name "image".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                    view,
                    "image");
            getActivity().startActivity(imageViewer, options.toBundle());
        } else {
            getActivity().startActivity(imageViewer);
        }
    }

    @Override
    public void favClick(int position, ImageView icon) {
        RealmItem item=mSaleModels.get(position);
        // loadData marks every item it adds as a favourite. The row is removed from the database
        // by id, then from the list through the adapter, which also renumbers the rows after it.
        if(item.isFavorite()){
            Sing.getInstance().mDbHandler.deleteItem(item.getId(), "favorites");
            mSaleAdapter.deleteItem(position);
        }
    }

    @Override
    public void itemShare(int position, ShareItem shareItem) {
        // Extracts the link the same way click does. The shared text is msg_share filled with the
        // item name, a newline and the resolved link.
        mProgressDialog.show();
        RealmItem item=mSaleModels.get(position);
        String[] url_split=item.getText().split("http");
        String[] url = url_split[1].split(" ");

        mGetProductUrl = new GetProductUrl(new GetProductUrl.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                mProgressDialog.dismiss();
                // The activity may have been destroyed while the link was looked up.
                if (getActivity() == null) return;
                String text = String.format(getString(R.string.msg_share), shareItem.getName()+"\n"+output);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                sendIntent.setType("text/plain");
                getActivity().startActivity(Intent.createChooser(sendIntent, getString(R.string.share_subject)));
            }
        });
        mGetProductUrl.execute("http"+url[0]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so loadData must not run again until onCreateView binds
        // anew.
        unbinder.unbind();
    }
}
