/*
 * Shows a paged feed of sale items for one category in a RecyclerView that can switch between a
 * list and a two-column grid. onCreate turns the category key given to newInstance into a numeric
 * owner_type. onCreateView builds the SaleAdapter wrapped in an EndlessRecyclerViewAdapter, both
 * layout managers and a banner ad. onViewCreated resets paging and calls checkOnline, which asks
 * MainPresenter for the first page or polls until the device is online. The presenter answers
 * through the MainView callbacks: showData appends to the shared mSaleModels list and reopens
 * paging, and openItem and shareGood close the progress dialog that click and itemShare opened.
 */
package com.galtevo.android.businesslayer.app.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import com.galtevo.android.businesslayer.app.activities.SearchActivity;
import com.galtevo.android.businesslayer.app.adapter.SaleAdapter;
import com.galtevo.android.businesslayer.app.listeners.PopupListener;
import com.galtevo.android.businesslayer.app.listeners.SaleListener;
import com.galtevo.android.businesslayer.model.wall.Data;
import com.galtevo.android.businesslayer.model.wall.RealmItem;
import com.galtevo.android.businesslayer.model.wall.ShareItem;
import com.galtevo.android.businesslayer.mvp.presenter.MainPresenter;
import com.galtevo.android.businesslayer.mvp.presenter.MainPresenterImpl;
import com.galtevo.android.businesslayer.mvp.view.MainView;
import com.galtevo.android.businesslayer.network.interfaces.MainInterface;
import com.galtevo.android.businesslayer.utils.EndlessRecyclerViewAdapter;
import com.galtevo.android.businesslayer.utils.FilterList;
import com.galtevo.android.businesslayer.utils.PopupBuilder;
import com.galtevo.android.businesslayer.utils.TabHelper;
import com.galtevo.android.presentationlayer.view.SmallBang;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves two roles: the adapter calls it back as a SaleListener for row taps, and the presenter
 * calls it back as a MainView with results.
 */
public class MainFragment extends BaseFragment implements SaleListener, MainView {

    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    private SaleAdapter mSaleAdapter;
    private Unbinder mUnbinder;
    private ProgressDialog mProgressDialog;
    /**
     * Passed to SaleAdapter at construction; click, favClick and itemShare read items back from
     * this list by the position they receive.
     */
    private List<RealmItem> mSaleModels = new ArrayList<>();
    private MainPresenter mMainPresenter;
    private LinearLayoutManager manager;
    private GridLayoutManager gridManager;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    private static final String OWNER_KEY = "owner_key";
    /**
     * Sent as the "owner_id" request parameter and handed on to the search screen.
     */
    private String owner_id = MainInterface.main;
    /**
     * Category number from 1 to 7. Value 1, for the main feed, also turns on the popup, the extra
     * leading row and the third full-width grid cell.
     */
    private int owner_type = 1;
    /**
     * Item offset of the next request; loadMore raises it by one page size, and onViewCreated sets
     * it back to 0.
     */
    private int offset = 0;
    /**
     * True while the linear manager is attached; changeLayoutManager flips it with each swap.
     */
    private boolean isList = true;
    /**
     * Starts true so loadMore does nothing until the first page arrives in showData.
     */
    private boolean isLoading = true;
    /**
     * Created with no looper argument inside onCreateView, so mOnlineChecker retries run on the
     * main thread.
     */
    private Handler onlineHandler;

    public static MainFragment newInstance(String owner) {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        // The key is stored as a Serializable, but it is a String, so onCreate can read it back
        // with getString.
        bundle.putSerializable(OWNER_KEY, owner);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        owner_id = getArguments().getString(OWNER_KEY, MainInterface.main);
        // Example: the key MainInterface.women gives owner_type 3. A key that matches no case
        // keeps the default of 1.
        switch (owner_id) {
            case MainInterface.main : owner_type =1; break;
            case MainInterface.clothes : owner_type =2; break;
            case MainInterface.women : owner_type =3; break;
            case MainInterface.men : owner_type =4; break;
            case MainInterface.kids : owner_type =5; break;
            case MainInterface.home : owner_type =6; break;
            case MainInterface.hot : owner_type =7; break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale, container, false);
        MobileAds.initialize(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
        // Fills layout, mRecyclerView and mProgressBar; it must run before any of them is touched,
        // and onDestroyView releases it.
        mUnbinder = ButterKnife.bind(this, view);
        mMainPresenter = new MainPresenterImpl(this);

        // The flag passed here is the same owner_type == 1 test that governs the leading duplicate
        // rows in showData.
        mSaleAdapter = new SaleAdapter(mSaleModels, this, true, (owner_type == 1), getActivity());
        // Asks for another page only once some items are held, so an empty list never triggers
        // loadMore; the first page always comes from checkOnline.
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(getActivity(), mSaleAdapter,
                new EndlessRecyclerViewAdapter.RequestToLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        if (mSaleModels.size() > 0) {
                            loadMore();
                        }
                    }
                });
        mRecyclerView.setAdapter(endlessRecyclerViewAdapter);
        onlineHandler = new Handler();
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.loading));

        // Two columns; attached only after the user toggles to grid mode.
        gridManager = new GridLayoutManager(getActivity(), 2);
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 and 1 always span both columns. Position 2 spans both only when
                // owner_type is 1, matching the extra leading copy added for that type in
                // showData.
                return (position == 0 || position == 1 || position == 2 && owner_type == 1) ? 2: 1;
            }
        });
        manager = new LinearLayoutManager(getActivity());
        // Starts in list mode, matching isList's initial true.
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);

        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        mAdView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before the feed request, so the dialog can appear while the first page loads.
        showPopup();
        // A view made again on return from the back stack loads the feed anew from the first page.
        mSaleModels.clear();
        offset = 0;
        checkOnline();
    }

    private void showPopup() {
        // Only the main feed shows it, and only until the stored flag is set below, whatever
        // button the user picks.
        if (owner_type == 1 && !Sing.getInstance().sPref.getPopupStart()) {
            int layoutId = R.layout.popup_bigsale_1;
            String promoUrl = null;
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so 0 is the first month of the year.
            int month = c.get(Calendar.MONTH);
            // Outside the matched year and month, promoUrl stays null and the positive button only
            // closes the dialog.
            if (year == 2017 && month == 0) {
                promoUrl = "https://lenkmio.com/g/AFFILIATE_ID/?ulp=https%3A%2F%2Fletyshops.ru%2Ftachka-gika";
                Sing.getInstance().sPref.setBigIndex(1);
            }
            // The anonymous listener can capture only a final local, so the possibly null URL is
            // copied here.
            final String finalPromoUrl = promoUrl;
            PopupBuilder.createDialog(getActivity(), layoutId, true, true, new PopupListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                            // the link is only set during the promotion period
                            if (finalPromoUrl != null) {
                                getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(finalPromoUrl)));
                            }
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            dialog.dismiss();
                        }
                    }, null, getString(R.string.popup_big_sales_no),
                    getString(R.string.popup_big_sales_go));

            Sing.getInstance().sPref.setPopupStart(true);
        }
    }

    @UiThread
    private void changeProgress(int visibility) {
        // The views are nulled when unbinding in onDestroyView, so a late call after that does
        // nothing instead of throwing.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(visibility);
        }
    }

    @Override
    public void openItem(String referUrl) {
        // Presenter callback after click. The dialog is closed first, so it closes even when
        // opening the link throws.
        mProgressDialog.dismiss();
        try {
            TabHelper.openUrl(referUrl, getActivity());
        } catch (Exception e) {
        }
    }

    @Override
    public void shareGood(String referUrl, ShareItem item) {
        mProgressDialog.dismiss();
        try {
            String text = String.format(getString(R.string.msg_share), item.getName() + "\n" + referUrl);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);
            sendIntent.setType("text/plain");
            getActivity().startActivity(Intent.createChooser(sendIntent, getString(R.string.share_subject)));
        } catch (Exception e) {
        }
    }

    @Override
    public void listEnd() {
        // Presenter callback when the feed has no more pages; false tells the endless adapter that
        // no further data is ready.
        endlessRecyclerViewAdapter.onDataReady(false);
    }

    @UiThread
    private void checkOnline() {
        // Requests the page at the current offset, which is 0 after onViewCreated. When offline it
        // shows a message and starts mOnlineChecker, which calls back here once online.
        if (isOnline()) {
            Map<String, String> data = new HashMap<>();
            data.put("owner_id", owner_id);
            data.put("count", String.valueOf(MainInterface.loading_count));
            data.put("v", "5.3");
            data.put("offset", String.valueOf(offset));
            mMainPresenter.loadData(data, owner_type);
        } else {
            showSnack(layout, getString(R.string.internet_connection));
            mOnlineChecker.run();
        }
    }

    private void loadMore() {
        // Unlike checkOnline, being offline here only shows the message and schedules no retry;
        // the next scroll to the end tries again.
        if (isOnline()) {
            // isLoading stays true from here until showData, so repeated end-of-list events cannot
            // request the same offset twice.
            if (!isLoading) {
                isLoading = true;
                // With a page size of 20, the first request uses offset 0 and the following calls
                // use 20, 40 and so on.
                offset = offset + MainInterface.loading_count;
                Map<String, String> data = new HashMap<>();
                data.put("owner_id", owner_id);
                data.put("count", String.valueOf(MainInterface.loading_count));
                data.put("v", "5.3");
                data.put("offset", String.valueOf(offset));
                mMainPresenter.loadData(data, owner_type);
            }
        } else {
            showSnack(layout, getString(R.string.internet_connection));
        }
    }

    @UiThread
    private void changeLayoutManager() {
        // The recycler is hidden behind the spinner while the managers are swapped.
        mRecyclerView.setVisibility(View.GONE);
        changeProgress(View.VISIBLE);
        int savePosition = 0;
        if (isList) {
            // The first visible row is read from the outgoing manager so the view can return to
            // the same item after the swap.
            savePosition = manager.findFirstVisibleItemPosition();
            mRecyclerView.setLayoutManager(gridManager);
            isList = false;
        } else {
            savePosition = gridManager.findFirstVisibleItemPosition();
            mRecyclerView.setLayoutManager(manager);
            isList = true;
        }
        // Detaching and reattaching the adapter drops rows laid out for the old manager, so every
        // row binds again under the new one.
        mRecyclerView.setAdapter(null);
        mRecyclerView.setAdapter(endlessRecyclerViewAdapter);
        mSaleAdapter.notifyDataSetChanged();
        changeProgress(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        if (isList) {
            // The offset is in pixels. For example, if row 15 was first in the list, the grid
            // opens with item 15 two pixels below its top.
            manager.scrollToPositionWithOffset(savePosition, 2);
        } else {
            gridManager.scrollToPositionWithOffset(savePosition, 2);
        }
    }

    @Override
    public void click(int position) {
        RealmItem item = mSaleModels.get(position);
        String[] url = item.getText().split("http")[1].split(" ");
        // Shown while the presenter resolves the link; openItem dismisses it.
        mProgressDialog.show();
        mMainPresenter.openItem("http" + url[0]);
    }

    @Override
    public void imageClick(String url, ImageView view) {
        Intent imageViewer = new Intent(getActivity(), ImageActivity.class);
        imageViewer.putExtra("image_url", url);
        getActivity().startActivity(imageViewer);
    }

    @UiThread
    @Override
    public void favClick(int position, ImageView icon) {
        // Plays a burst animation on the tapped icon before the state changes.
        SmallBang smallBang = SmallBang.attach2Window(getActivity());
        smallBang.bang(icon);
        RealmItem item = mSaleModels.get(position);
        // Toggles the item: the icon, the in-memory flag and the "favorites" table all change
        // together.
        if (item.isFavorite()) {
            icon.setImageResource(R.drawable.ic_favorites);
            item.setFavorite(false);
            // Keeps the in-memory flag and the "favorites" table in step. showData reads the
            // table back when items load.
            Sing.getInstance().mDbHandler.deleteItem(item.getId(), "favorites");
        } else {
            icon.setImageResource(R.drawable.ic_favorites_pressed);
            item.setFavorite(true);
            Sing.getInstance().mDbHandler.insertItem(item, "favorites");
        }
    }

    @UiThread
    @Override
    public void showData(Data feedResponse) {
        for (int i = 0; i < feedResponse.getResponse().getItems().size(); i++) {
            RealmItem item = feedResponse.getResponse().getItems().get(i);
            item.setItemType(owner_type);
            // While the list holds fewer than two entries, the item is also added as a leading
            // row, before the filter runs. Main feed (type 1): the first item A gives A, A and, if
            // A passes the filter, A again, so positions 0 to 2 hold A. Other types: A then A
            // gives two entries, but if A is filtered out, the next item fills the second leading
            // slot.
            if (mSaleModels.size() == 0 || mSaleModels.size() == 1) {
                // The leading copies are the same object as the feed entry, so the text edits and
                // favorite flag below apply to them as well.
                mSaleModels.add(item);
                if (owner_type == 1) {
                    mSaleModels.add(item);
                }
            }
            // Only items that FilterList accepts join the feed proper.
            if (FilterList.checkItem(item)) {
                if (owner_type == 4) {
                    // Strips a fixed phrase from the text for category 4; category 7 strips a
                    // different one.
                    item.setText(item.getText().replace("Заказать", ""));
                } else if (owner_type == 7) {
                    item.setText(item.getText().replace("(от подписчика)", ""));
                }
                // Restores the favorite flag from the database, so marks set through favClick
                // survive a reload.
                item.setFavorite(Sing.getInstance().mDbHandler.checkExist(item.getId(), "favorites"));
                mSaleModels.add(item);
            }
        }
        if (mRecyclerView.getVisibility() == View.GONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
            changeProgress(View.GONE);
        }
        // Reopens loadMore now that this page has arrived.
        isLoading = false;
        mSaleAdapter.notifyDataSetChanged();
    }

    @Override
    public void itemShare(int position, ShareItem shareItem) {
        mProgressDialog.show();
        // Pulls the link out of the text the same way click does; shareGood dismisses the dialog
        // shown above.
        RealmItem item = mSaleModels.get(position);
        String[] url = item.getText().split("http")[1].split(" ");
        mMainPresenter.shareItem("http" + url[0], shareItem);
    }

    /**
     * Polls every 4000 ms while offline. Once online, it clears any pending copy of itself and
     * calls checkOnline, which sends the request.
     */
    Runnable mOnlineChecker = new Runnable() {
        public void run() {
            if (isOnline()) {
                onlineHandler.removeCallbacks(mOnlineChecker);
                checkOnline();
            } else {
                onlineHandler.postDelayed(mOnlineChecker, 4000);
            }
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_change : {
                // Sets the icon for the mode the next tap will return to: list mode is about to
                // become grid, so it shows the list icon.
                if (isList) {
                    item.setIcon(R.drawable.ic_list_white_24dp);
                } else {
                    item.setIcon(R.drawable.ic_grid_on_white_24dp);
                }
                changeLayoutManager();
            } break;
            case R.id.action_search : {
                Intent searchActivity = new Intent(getActivity(), SearchActivity.class);
                // Passes the category key on under the same key name this fragment's arguments
                // use.
                searchActivity.putExtra(OWNER_KEY, owner_id);
                startActivity(searchActivity);
            } break;
        }
        // Reports every menu item as handled, including ids not matched above.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three bound views, which is why changeProgress checks for null.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mMainPresenter != null) {
            // Lets the presenter release what it holds before the view goes away.
            mMainPresenter.onDestroy();
        }
        // The offline retry stops with the view; onViewCreated starts the check again.
        onlineHandler.removeCallbacks(mOnlineChecker);
    }

}
