/*
 * Searches the posts of one wall owner as the user types and shows them in a paged list. Typed
 * text is debounced, then loadData asks the API for 40 posts at the current offset, and the
 * endless adapter's load-more callback moves offset on by 40 for the next page. The isLoading and
 * isListEnd flags, shared by that callback, the typing handler and the Retrofit callbacks, decide
 * whether a response replaces or extends mSaleModels and whether more pages are requested. Tapping
 * or sharing a card resolves its first link through GetProductUrl while a progress dialog shows.
 */
package com.galtevo.android.businesslayer.app.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galtevo.android.R;
import com.galtevo.android.Sing;
import com.galtevo.android.businesslayer.app.adapter.SaleAdapter;
import com.galtevo.android.businesslayer.app.listeners.SaleListener;
import com.galtevo.android.businesslayer.model.wall.Data;
import com.galtevo.android.businesslayer.model.wall.RealmItem;
import com.galtevo.android.businesslayer.model.wall.ShareItem;
import com.galtevo.android.businesslayer.network.asynctask.GetProductUrl;
import com.galtevo.android.businesslayer.network.interfaces.MainInterface;
import com.galtevo.android.businesslayer.utils.EndlessRecyclerViewAdapter;
import com.galtevo.android.businesslayer.utils.FilterList;
import com.galtevo.android.businesslayer.utils.TabHelper;
import com.galtevo.android.presentationlayer.view.SmallBang;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity for search
 */

public class SearchActivity extends BaseActivity implements SaleListener, SearchView.OnQueryTextListener {

    /**
     * Intent extra key whose value, when present, replaces the default owner id that is searched.
     */
    private static final String OWNER_KEY = "owner_key";

    // Recycler
    private List<RealmItem> mSaleModels = new ArrayList<>();
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private EndlessRecyclerViewAdapter endlessRecyclerViewAdapter;
    private SaleAdapter mSaleAdapter;

    // Vk owner id
    private String owner_id = MainInterface.main;
    /**
     * Set by the debounced typing runnable and sent by every loadData call.
     */
    private String search_query = "";

    @BindView(R.id.layout)
    LinearLayout mLayout;

    private ProgressDialog mProgressDialog;

    // Search view
    private SearchView searchView;
    private Handler searchHandler;

    // start and stop load
    private int offset = 0;
    /**
     * Starts true and is set again for each next page; onLoadMoreRequested skips while it is true,
     * so only one page is requested at a time.
     */
    private boolean isLoading = true;
    /**
     * Set once a page brings fewer than 3 items; after that no more pages are requested until the
     * next query.
     */
    private boolean isListEnd = false;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    // Async
    private GetProductUrl mGetProductUrl;

    // Bind
    private Unbinder mUnbinder;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        mUnbinder = ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        if (getIntent().hasExtra(OWNER_KEY))
            owner_id = getIntent().getStringExtra(OWNER_KEY);

        // The adapter receives mSaleModels itself, so the list is only changed in place and
        // followed by notifyDataSetChanged, never reassigned.
        mSaleAdapter = new SaleAdapter(mSaleModels, this, false, false, this);
        endlessRecyclerViewAdapter = new EndlessRecyclerViewAdapter(this, mSaleAdapter, new EndlessRecyclerViewAdapter.RequestToLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isOnline()) {
                    // Each accepted request adds 40 to offset, the same 40 sent as count, so pages
                    // go 0, 40, 80. Requests are dropped while a page is in flight or after
                    // isListEnd, and offline they only show a message.
                    if (!isLoading && !isListEnd) {
                        offset = offset + 40;
                        isLoading = true;
                        loadData();
                    }
                } else {
                    showMsg(mLayout, getString(R.string.msg_internet));
                }
            }
        });
        // Reports no more data until results arrive, so the footer stays hidden before the first
        // query.
        endlessRecyclerViewAdapter.onDataReady(false);
        mRecyclerView.setAdapter(endlessRecyclerViewAdapter);

        // Created on the main thread, so the delayed searches also run there, as loadData's
        // @UiThread requires.
        searchHandler = new Handler();

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage(getString(R.string.loading));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Load data
     */
    @UiThread
    private void loadData() {
        Map<String, String> data = new HashMap<>();
        data.put("owner_id", owner_id);
        data.put("query", search_query);
        data.put("owners_only", "1");
        // count must stay equal to the 40 that offset steps by, or pages would overlap or skip
        // posts.
        data.put("count", String.valueOf(40));
        data.put("v", "5.3");
        data.put("offset", String.valueOf(offset));

        // On Android, Retrofit's enqueue runs the request off the main thread and delivers both
        // callbacks on it, so the list and adapter are changed on the UI thread.
        Call<Data> dataCall = Sing.getInstance().mApiInterface.wallSearch(data);
        dataCall.enqueue(new Callback<Data>() {
            @Override
            public void onResponse(Call<Data> call, Response<Data> response) {
                // An HTTP error has no body, and a VK error object no response: both are failures.
                if (response.body() == null || response.body().getResponse() == null) {
                    onFailure(call, new IOException("wall.search failed, HTTP " + response.code()));
                    return;
                }
                // isLoading is false only for a new query, whose results replace the list; a next
                // page, and the very first query because the flag starts true, is appended.
                if (!isLoading) mSaleModels.clear();

                for (RealmItem realmItem : response.body().getResponse().getItems()) {
                    if (FilterList.checkItem(realmItem)) {

                        // For two owner ids, a fixed phrase is removed from each kept post's text
                        // before it is shown.
                        if (owner_id.equals(MainInterface.men))
                            realmItem.setText(realmItem.getText().replace("Заказать", ""));
                        else if (owner_id.equals(MainInterface.hot))
                            realmItem.setText(realmItem.getText().replace("(от подписчика)", ""));

                        mSaleModels.add(realmItem);
                    }
                }

                // A page of fewer than 3 items ends paging and hides the footer.
                if (response.body().getResponse().getItems().size() < 3) {
                    endlessRecyclerViewAdapter.onDataReady(false);
                    isListEnd = true;
                    // The first result is the coupon header, so none or one shows no card.
                    if (mSaleModels.size() <= 1)
                        showMsg(mLayout, getString(R.string.msg_not_found));
                } else
                    endlessRecyclerViewAdapter.onDataReady(true);

                // Clearing it lets the footer request the next page and makes the next query's
                // response replace the list.
                if (isLoading) isLoading = false;
                mSaleAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Data> call, Throwable t) {
                showMsg(mLayout, getString(R.string.msg_load));
                // A failed page is asked for again when the footer shows next, and the next typed
                // query still replaces the list.
                if (isLoading && offset > 0) offset = offset - 40;
                isLoading = false;
            }
        });
    }

    /**
     * Open link
     */
    private void openItem(String aliUrl) {
        // click shows the dialog before this starts; it is dismissed when the resolved address
        // comes back, and TabHelper then opens that address.
        mGetProductUrl = new GetProductUrl(new GetProductUrl.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                mProgressDialog.dismiss();
                try {
                    TabHelper.openUrl(output, SearchActivity.this);
                } catch (Exception e) {
                }

            }
        });
        mGetProductUrl.execute(aliUrl);
    }

    /**
     * Share link
     */
    private void shareItem(String aliUrl, final ShareItem item) {
        mGetProductUrl = new GetProductUrl(new GetProductUrl.AsyncResponse() {
            @Override
            public void processFinish(String output) {
                mProgressDialog.dismiss();
                try {
                    // The share text is R.string.msg_share formatted with the item name and, on
                    // the next line, the resolved address.
                    String text = String.format(getString(R.string.msg_share), item.getName() + "\n" + output);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);
                    sendIntent.setType("text/plain");
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.share_subject)));
                } catch (Exception e) {
                }

            }
        });
        mGetProductUrl.execute(aliUrl);
    }

    @Override
    public void click(int position) {
        RealmItem item = mSaleModels.get(position);
        // Takes the first link in the post text: "Dress httpABC 12" splits on "http" into "Dress "
        // and "ABC 12", the part before the first space is "ABC", and the "http" prefix is put
        // back to give "httpABC". The text is expected to contain a link.
        String[] url = item.getText().split("http")[1].split(" ");

        mProgressDialog.show();
        openItem("http" + url[0]);
    }

    @Override
    public void imageClick(String url, final ImageView view) {
        Intent imageViewer = new Intent(this, ImageActivity.class);
        imageViewer.putExtra("image_url", url);
        startActivity(imageViewer);
    }

    @Override
    public void itemShare(int position, final ShareItem item) {
        // The dialog is shown before the link lookup and dismissed in shareItem's callback; the
        // link is taken from the post text the same way as in click.
        mProgressDialog.show();

        RealmItem realmItem = mSaleModels.get(position);
        String[] url = realmItem.getText().split("http")[1].split(" ");
        shareItem("http" + url[0], item);
    }

    @Override
    public void favClick(int position, final ImageView icon) {
        SmallBang smallBang = SmallBang.attach2Window(this);
        smallBang.bang(icon);

        RealmItem item = mSaleModels.get(position);
        // The favorite flag, the icon and the "favorites" table row are switched together; removal
        // is keyed by the item id.
        if (item.isFavorite()) {
            icon.setImageResource(R.drawable.ic_favorites);
            item.setFavorite(false);
            Sing.getInstance().mDbHandler.deleteItem(item.getId(), "favorites");
        } else {
            icon.setImageResource(R.drawable.ic_favorites_pressed);
            item.setFavorite(true);
            Sing.getInstance().mDbHandler.insertItem(item, "favorites");
        }
    }


    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView's default handling; searches start only
        // from onQueryTextChange.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        // Only 4 or more characters start a search: "sho" does nothing, while "shoe" does.
        // Removing pending callbacks drops the earlier run, so typing "shoes" quickly sends one
        // request 800 ms after the last key. Offline typing is ignored without a message.
        if (isOnline() && newText.length() > 3) {
            searchHandler.removeCallbacksAndMessages(null);
            searchHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    search_query = newText;
                    // A new query starts again from the first page, and pages again.
                    offset = 0;
                    isListEnd = false;
                    loadData();
                }
            }, 800);
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setOnQueryTextListener(this);
        searchView.setIconified(true);
        // onActionViewExpanded then expands the field, so typing can begin as soon as the screen
        // appears.
        searchView.onActionViewExpanded();
        return super.onCreateOptionsMenu(menu);
    }

    private void close() {
        // Uses the searchView set in onCreateOptionsMenu: an iconified view is opened instead of
        // leaving, and an open one finishes the activity. The toolbar arrow and Back both come
        // here.
        if (searchView.isIconified()) {
            searchView.setIconified(false);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A search still waiting for typing to pause would run on the unbound views.
        searchHandler.removeCallbacksAndMessages(null);
        if (mUnbinder != null) mUnbinder.unbind();
    }
}
