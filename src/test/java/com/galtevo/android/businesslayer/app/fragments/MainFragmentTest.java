/*
 * Tests the home feed fragment under Robolectric against the feed from Host.standIn. It covers row
 * order and types, other feeds, offline and HTTP failures, paging, the list and grid switch, links
 * from each kind of row, the one-time popup, the ad view, sharing, favourites and the photo view.
 * On the main feed, rows run header at 0, recommended at 1, banner at 2 and cards from 3. Three
 * helpers are shared: loadedFeed waits for the load, firstProduct reaches into the nested
 * recommended list, and clickAndGetStarted clicks and consumes the next started intent.
 */
package com.galtevo.android.businesslayer.app.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevo.android.App;
import com.galtevo.android.Host;
import com.galtevo.android.R;
import com.galtevo.android.Sing;
import com.galtevo.android.businesslayer.app.activities.HomeActivity;
import com.galtevo.android.businesslayer.app.activities.ImageActivity;
import com.galtevo.android.businesslayer.network.interfaces.MainInterface;
import com.galtevo.android.presentationlayer.view.BannerSaleView;
import com.galtevo.android.presentationlayer.view.HeaderSaleView;
import com.galtevo.android.presentationlayer.view.RecommendSaleView;
import com.galtevo.android.presentationlayer.view.SaleView;
import com.galtevo.android.presentationlayer.view.SmallBang;
import com.google.android.gms.ads.AdView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.VkStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @BeforeClass
    public static void standIn() throws Exception {
        Host.standIn();
    }

    /**
     * The recycler stays GONE until the feed has loaded, so its visibility is the signal waited
     * on.
     */
    private static RecyclerView loadedFeed(HomeActivity activity) throws Exception {
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        Host.waitFor(() -> recycler.getVisibility() == View.VISIBLE);
        return recycler;
    }

    /**
     * Row 1 holds its own RecyclerView of recommended products; this returns the view of its first
     * item, which must already be laid out.
     */
    private static View firstProduct(RecyclerView recycler) {
        RecyclerView products = (RecyclerView) Host.row(recycler, 1).findViewById(R.id.recycler);
        return products.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call sees the next one; every
     * link opened here must use ACTION_VIEW.
     */
    private static Intent clickAndGetStarted(HomeActivity activity, View view) {
        view.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started;
    }

    @Test
    public void mainFeedShowsCouponsRecommendedBannerThenFilteredCards() throws Exception {
        HomeActivity activity = Host.launch();
        RecyclerView recycler = loadedFeed(activity);
        List<String> rows = Host.rows(recycler);
        // Rows 3 to 6 are the cards in feed order; each text ends in a space, and the double space
        // in the first is kept as given.
        assertEquals(Arrays.asList("Умные часы  два цвета на выбор ", "Внешний аккумулятор 20000 мАч ",
                "Карманный фонарик ", "Настольная лампа с беспроводной зарядкой "), rows.subList(3, 7));
        assertTrue(Host.row(recycler, 0) instanceof HeaderSaleView);
        assertTrue(Host.row(recycler, 1) instanceof RecommendSaleView);
        assertTrue(Host.row(recycler, 2) instanceof BannerSaleView);
        final View card = Host.row(recycler, 3);
        assertTrue(card instanceof SaleView);
        // The heart becomes visible later than the card, so it is polled for.
        Host.waitFor(() -> card.findViewById(R.id.fav_icon).getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) card.findViewById(R.id.sale_image)).getDrawable());
        assertEquals(View.VISIBLE, card.findViewById(R.id.item_share).getVisibility());
    }

    @Test
    public void otherFeedsHaveNoBanner() throws Exception {
        HomeActivity activity = Host.launch();
        ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_clothes, 0);
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView recycler = (RecyclerView) ((MainFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.frameLayout)).getView().findViewById(R.id.recycler);
        Host.waitFor(() -> recycler.getVisibility() == View.VISIBLE);
        // This feed has no banner, so its cards start at row 2 instead of 3.
        assertEquals(Arrays.asList("Джинсы прямого кроя ", "Кроссовки для бега "), Host.rows(recycler).subList(2, 4));
        assertTrue(Host.row(recycler, 1) instanceof RecommendSaleView);
    }

    @Test
    public void offlineShowsTheSnackAndRetriesUntilOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be restored later in the test.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity activity = Host.launch();
        TextView snack = activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.internet_connection), snack.getText().toString());
        // Eight seconds offline still leave the list GONE, so failed retries never show a partial
        // feed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.GONE, activity.findViewById(R.id.recycler).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Once a network is back, a retry loads the feed within four seconds; more than 3 rows
        // means cards beyond the header, recommended and banner rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(loadedFeed(activity).getAdapter().getItemCount() > 3);
    }

    @Test
    public void leavingTheFeedOfflineStopsItsRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity activity = Host.launch();
        MainFragment feed = (MainFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_cashback, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // The retry handler is private, so reflection reads it; after the feed is left for
        // cashback, no online check may still be queued on it.
        Field handler = MainFragment.class.getDeclaredField("onlineHandler");
        handler.setAccessible(true);
        assertFalse(((Handler) handler.get(feed)).hasCallbacks(feed.mOnlineChecker));
    }

    @Test
    public void anHttpErrorIsLoggedAndTheFeedKeepsLoading() throws Exception {
        // A base path that does not answer makes requests fail, and onCreate is run again so the
        // app uses it.
        System.setProperty("vk.api.url", Host.standIn().getAddress() + "/none/");
        try {
            ((App) RuntimeEnvironment.getApplication()).onCreate();
            HomeActivity activity = Host.launch();
            // The failure is logged under the tag Error, and the feed stays GONE.
            Host.waitFor(() -> !ShadowLog.getLogsForTag("Error").isEmpty());
            assertEquals(View.GONE, activity.findViewById(R.id.recycler).getVisibility());
        } finally {
            // Restored in finally so later tests in the class get the normal path back.
            System.setProperty("vk.api.url", Host.standIn().getAddress() + "/method/");
        }
    }

    @Test
    public void pagingAsksForTheNext20UntilAPageHasUnder3Posts() throws Exception {
        List<String> texts = new ArrayList<>();
        for (int id = 1; id <= 42; id++) texts.add("Item " + id);
        // Serves 42 posts for this owner; the activity is launched with extra type 5, which the
        // test pairs with this owner's feed.
        VkStandIn standIn = Host.wall("-121010318", texts);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("type", "5");
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            final RecyclerView recycler = loadedFeed(activity);
            // The first post is also the header row; the footer follows while more may come.
            assertEquals(1 + 20 + 1, recycler.getAdapter().getItemCount());
            // Worked pages: 22 rows hold page one. Scrolling to the end loads posts 21 to 40,
            // giving 42 rows with the footer. The next page brings only 2 posts, under 3, so the
            // footer goes and 43 rows remain.
            for (final int shown : new int[]{1 + 40 + 1, 1 + 42}) {
                recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
                Host.waitFor(() -> recycler.getAdapter().getItemCount() == shown);
            }
            // A further second with no change shows that no fourth page is asked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(43, recycler.getAdapter().getItemCount());
            // Row 42 reads Item 42 because row 0 is the header and post n follows at row n.
            assertEquals("Item 42 ", Host.rows(recycler).get(42));
        } finally {
            Host.leave(standIn);
        }
    }

    @Test
    public void changeSwapsListAndGridKeepingThePositionAndTheIcon() throws Exception {
        HomeActivity activity = Host.launch();
        RecyclerView recycler = loadedFeed(activity);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MenuItem change = toolbar.getMenu().findItem(R.id.action_change);
        ((LinearLayoutManager) recycler.getLayoutManager()).scrollToPositionWithOffset(3, 0);
        shadowOf(Looper.getMainLooper()).idle();

        toolbar.getMenu().performIdentifierAction(R.id.action_change, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recycler.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(3, ((GridLayoutManager) recycler.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        // The icon shows the layout the next tap would give: the list icon while in grid, and the
        // grid icon while in list.
        assertEquals(R.drawable.ic_list_white_24dp, shadowOf(change.getIcon()).getCreatedFromResId());

        toolbar.getMenu().performIdentifierAction(R.id.action_change, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(recycler.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(R.drawable.ic_grid_on_white_24dp, shadowOf(change.getIcon()).getCreatedFromResId());
    }

    @Test
    public void headerRecommendedAndBannerOpenTheirLinks() throws Exception {
        HomeActivity activity = Host.launch();
        final RecyclerView recycler = loadedFeed(activity);

        View header = Host.row(recycler, 0);
        String title = ((TextView) header.findViewById(R.id.header_title)).getText().toString();
        String url = clickAndGetStarted(activity, header.findViewById(R.id.header_layout)).getDataString();
        // The header may show either of two coupons, so the test reads the title and checks that
        // the link carries the matching material value.
        if (title.equals(activity.getString(R.string.coupons_mob_acs_title))) {
            assertTrue(url, url.contains("material=coupon_103"));
        } else {
            assertEquals(activity.getString(R.string.coupons_mob_ear_title), title);
            assertTrue(url, url.contains("material=coupon_65"));
        }

        RecyclerView products = (RecyclerView) Host.row(recycler, 1).findViewById(R.id.recycler);
        // Recommended holds three products whose images load later, so the first one's drawable is
        // polled for.
        assertEquals(3, products.getAdapter().getItemCount());
        Host.waitFor(() -> ((ImageView) firstProduct(recycler).findViewById(R.id.image)).getDrawable() != null);
        View first = firstProduct(recycler);
        assertEquals("Wireless headphones", ((TextView) first.findViewById(R.id.name)).getText().toString());
        assertEquals("http://alipromo.com/redirect/cpa/o/YOUR_AFFILIATE_ID/?to=https%3A%2F%2Faliexpress.ru%2Fitem%2F32808898431.html",
                clickAndGetStarted(activity, first).getDataString());

        // The banner row itself opens the popup coupon link.
        assertEquals(MainInterface.popup_coupon, clickAndGetStarted(activity, Host.row(recycler, 2)).getDataString());
    }

    @Test
    public void bigSalePopupShowsOnceWhileTheFlagIsClear() throws Exception {
        // The popup flag starts clear; launching shows the dialog and sets the flag before any
        // button is pressed.
        assertFalse(Sing.getInstance().sPref.getPopupStart());
        Host.launch();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Go", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Not now", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertTrue(Sing.getInstance().sPref.getPopupStart());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        // A second launch with the flag set shows no new dialog, so the latest one is still the
        // first.
        Host.launch();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerAdIsRequestedThroughTheAdsSdk() throws Exception {
        HomeActivity activity = Host.launch();
        AdView adView = activity.findViewById(R.id.adView);
        // The ad request is under way, and the listener on the view is a class declared inside
        // MainFragment.
        assertTrue(adView.isLoading());
        assertEquals(MainFragment.class, adView.getAdListener().getClass().getEnclosingClass());
    }

    @Test
    public void aCardOpensItsReferralLinkAndSharesIt() throws Exception {
        final HomeActivity activity = Host.launch();
        View card = Host.row(loadedFeed(activity), 3);
        card.findViewById(R.id.sale_card).performClick();
        // The link opens after background work, so the test polls with peek; afterwards no dialog
        // may be left showing.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(MainInterface.reffer + "https://aliexpress.ru/item/1005001102.html", open.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        card.findViewById(R.id.item_share).performClick();
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is msg_share filled with the card title, a newline and the opened link,
        // carried inside the chooser's EXTRA_INTENT.
        assertEquals(activity.getString(R.string.msg_share, "Умные часы  два цвета на выбор \n" + open.getDataString()),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theHeartStoresAndRemovesTheFavouriteWithABang() throws Exception {
        HomeActivity activity = Host.launch();
        // Row 4 is product 105; the content view's child count is taken first, so the burst view
        // can be found at the next index.
        ImageView heart = (ImageView) Host.row(loadedFeed(activity), 4).findViewById(R.id.fav_icon);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int children = content.getChildCount();
        heart.performClick();
        assertTrue(Sing.getInstance().mDbHandler.checkExist(105, "favorites"));
        assertEquals(R.drawable.ic_favorites_pressed, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(content.getChildAt(children) instanceof SmallBang);
        // Within a second the burst view is removed and the child count is back where it was.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(children, content.getChildCount());

        // A fresh launch reads the stored favourite, so the heart shows pressed at once; tapping
        // it deletes the entry and resets the icon.
        HomeActivity again = Host.launch();
        ImageView stored = (ImageView) Host.row(loadedFeed(again), 4).findViewById(R.id.fav_icon);
        assertEquals(R.drawable.ic_favorites_pressed, shadowOf(stored.getDrawable()).getCreatedFromResId());
        stored.performClick();
        assertFalse(Sing.getInstance().mDbHandler.checkExist(105, "favorites"));
        assertEquals(R.drawable.ic_favorites, shadowOf(stored.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aPhotoOpensFullSize() throws Exception {
        HomeActivity activity = Host.launch();
        Host.row(loadedFeed(activity), 3).findViewById(R.id.sale_image).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Tapping the photo of row 3 passes product 102's photo link as image_url, and an
        // ImageActivity built from that intent must load it.
        assertEquals(Host.standIn().getAddress() + "/photo/102_604.png", intent.getStringExtra("image_url"));
        final ImageActivity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        Host.waitFor(() -> ((ImageView) image.findViewById(R.id.image)).getDrawable() != null);
    }
}
