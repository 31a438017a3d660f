/*
 * Tests the favourites screen opened from the navigation drawer: items are hearted on the home
 * feed, then listed, opened, shared and removed there. The openFavourites helper does the drawer
 * step and returns the fragment's view. Its list has one leading row before the saved items, so
 * saved item n sits at row n. The tests rely on favourites persisting in the database Sing's
 * mDbHandler exposes, and on Host.standIn having run once for the class.
 */
package com.galtevo.android.businesslayer.app.fragments;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galtevo.android.Host;
import com.galtevo.android.R;
import com.galtevo.android.Sing;
import com.galtevo.android.businesslayer.app.activities.HomeActivity;
import com.galtevo.android.businesslayer.network.interfaces.MainInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.VkStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

    @BeforeClass
    public static void standIn() throws Exception {
        Host.standIn();
    }

    /**
     * Selects the favourites item, idles so the fragment transaction runs, then returns the view
     * of whatever fragment now fills frameLayout.
     */
    private static View openFavourites(HomeActivity activity) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_fav, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getView();
    }

    @Test
    public void favouritesSavedOnTheFeedAreListedOpenedAndRemoved() throws Exception {
        final HomeActivity activity = Host.launch();
        final RecyclerView feed = activity.findViewById(R.id.recycler);
        Host.waitFor(() -> feed.getVisibility() == View.VISIBLE);
        // Feed rows 3 and 4 are the first two product cards, ids 102 and 105, hearted in that
        // order.
        Host.row(feed, 3).findViewById(R.id.fav_icon).performClick();
        Host.row(feed, 4).findViewById(R.id.fav_icon).performClick();

        RecyclerView list = openFavourites(activity).findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The list keeps the order of hearting: row 1 is the first saved card and row 2 the
        // second.
        assertEquals("Умные часы  два цвета на выбор ", Host.rows(list).get(1));
        assertEquals("Внешний аккумулятор 20000 мАч ", Host.rows(list).get(2));

        View card = Host.row(list, 2);
        card.findViewById(R.id.sale_image).performClick();
        // The image link is built from the server address and the photo path of product 105, and
        // it is passed on as image_url.
        assertEquals(Host.standIn().getAddress() + "/photo/105_604.png",
                shadowOf(activity).getNextStartedActivity().getStringExtra("image_url"));
        card.findViewById(R.id.sale_card).performClick();
        // The link opens after background work, so peek polls before the intent is taken; taking
        // it leaves the queue empty for the share check.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainInterface.reffer + "https://aliexpress.ru/item/1005001105.html",
                shadowOf(activity).getNextStartedActivity().getDataString());
        card.findViewById(R.id.item_share).performClick();
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        // Unhearting row 1 deletes product 102 and leaves the leading row plus one card.
        Host.row(list, 1).findViewById(R.id.fav_icon).performClick();
        assertFalse(Sing.getInstance().mDbHandler.checkExist(102, "favorites"));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Внешний аккумулятор 20000 мАч ", Host.rows(list).get(1));
    }

    @Test
    public void afterRemovalsTheRowsReadTheRemainingFavouritesInOrder() throws Exception {
        HomeActivity activity = Host.launch();
        final RecyclerView feed = activity.findViewById(R.id.recycler);
        Host.waitFor(() -> feed.getVisibility() == View.VISIBLE);
        // Hearts feed rows 3 to 6, so the list holds the leading row plus four cards, five rows in
        // all.
        for (int row = 3; row <= 6; row++) Host.row(feed, row).findViewById(R.id.fav_icon).performClick();

        RecyclerView list = openFavourites(activity).findViewById(R.id.recycler);
        List<String> saved = Host.rows(list);
        assertEquals(5, saved.size());
        // Worked order: removing row 2 (saved[2]) leaves saved[1], saved[3], saved[4]; removing
        // the new row 2 (saved[3]) then leaves saved[1], saved[4], and the table holds 2 entries.
        Host.row(list, 2).findViewById(R.id.fav_icon).performClick();
        assertEquals(Arrays.asList(saved.get(1), saved.get(3), saved.get(4)), Host.rows(list).subList(1, 4));
        Host.row(list, 2).findViewById(R.id.fav_icon).performClick();
        assertEquals(Arrays.asList(saved.get(1), saved.get(4)), Host.rows(list).subList(1, 3));
        assertEquals(2, Sing.getInstance().mDbHandler.getItemsCount("favorites"));
    }

    @Test
    public void viewsMadeAgainFromTheBackStackShowEachRowOnce() throws Exception {
        List<String> texts = new ArrayList<>();
        // A 25-post wall gives the feed a known size to compare before and after the back stack
        // rebuilds it.
        for (int id = 1; id <= 25; id++) texts.add("Item " + id);
        VkStandIn wall = Host.wall("-87389803", texts);
        try {
            HomeActivity activity = Host.launch();
            final RecyclerView feed = activity.findViewById(R.id.recycler);
            Host.waitFor(() -> feed.getVisibility() == View.VISIBLE);
            final int rows = feed.getAdapter().getItemCount();
            Host.row(feed, 3).findViewById(R.id.fav_icon).performClick();
            openFavourites(activity);
            ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_cashback, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // Popping back from cashback rebuilds the favourites view, which must hold the leading
            // row plus the one saved card, not repeated.
            activity.getSupportFragmentManager().popBackStackImmediate();
            assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycler)).getAdapter().getItemCount());
            // Popping again rebuilds the feed, which must show the same row count as on its first
            // load.
            activity.getSupportFragmentManager().popBackStackImmediate();
            final RecyclerView again = activity.findViewById(R.id.recycler);
            Host.waitFor(() -> again.getVisibility() == View.VISIBLE);
            assertEquals(rows, again.getAdapter().getItemCount());
        } finally {
            Host.leave(wall);
        }
    }

    @Test
    public void aShareAnsweredAfterTheActivityIsDestroyedIsDropped() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        final RecyclerView feed = activity.findViewById(R.id.recycler);
        Host.waitFor(() -> feed.getVisibility() == View.VISIBLE);
        Host.row(feed, 3).findViewById(R.id.fav_icon).performClick();
        Host.row((RecyclerView) openFavourites(activity).findViewById(R.id.recycler), 1).findViewById(R.id.item_share).performClick();
        // The activity is destroyed while the share is still working; once the latest dialog stops
        // showing, the share has ended and no chooser may have been started.
        controller.destroy();
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withNoneSavedTheEmptyLayoutShows() throws Exception {
        View view = openFavourites(Host.launch());
        // With no favourites stored, the empty layout is shown and the list layout is gone.
        assertEquals(View.VISIBLE, view.findViewById(R.id.empty).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.layout).getVisibility());
    }
}
