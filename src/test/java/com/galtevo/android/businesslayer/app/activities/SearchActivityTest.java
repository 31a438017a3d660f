/*
 * Drives the search screen under Robolectric against the feed from Host.standIn. One test enters
 * search from the home feed and acts on a found card. One pages several queries to their ends,
 * across a page that fails. One checks how up and back treat the search field. Timing comes from
 * idling the main looper for set spans, while Host.waitFor polls for results that arrive from
 * background work; Host.wall and Host.leave bracket the test that needs its own list of posts.
 */
package com.galtevo.android.businesslayer.app.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.galtevo.android.App;
import com.galtevo.android.Host;
import com.galtevo.android.R;
import com.galtevo.android.Sing;
import com.galtevo.android.businesslayer.network.interfaces.MainInterface;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.VkStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Runs Host.standIn once before any test in the class, so every test reads from the same
     * prepared source.
     */
    @BeforeClass
    public static void standIn() throws Exception {
        Host.standIn();
    }

    @Test
    public void theFeedsSearchFindsTheOwnersPostsAndActsOnThem() throws Exception {
        HomeActivity home = Host.launch();
        final RecyclerView feed = home.findViewById(R.id.recycler);
        // The search action is used only once the feed is shown, and the intent it starts carries
        // the feed's owner key as owner_key.
        Host.waitFor(() -> feed.getVisibility() == View.VISIBLE);
        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_search, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals("-87389803", intent.getStringExtra("owner_key"));

        // Building SearchActivity from that same intent hands it the owner key, so it searches the
        // wall the feed came from.
        final SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // The field starts expanded, so setQuery can be used at once without expanding it first.
        assertFalse(searchView.isIconified());
        final RecyclerView results = activity.findViewById(R.id.recycler);
        searchView.setQuery("лам", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Even two seconds after the three-letter query, the list stays empty.
        assertEquals(0, results.getAdapter().getItemCount());

        searchView.setQuery("Беспроводн", false);
        // At 700 ms after the new query no rows may be shown yet; after the further 100 ms,
        // waitFor polls until both matches arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(0, results.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Host.waitFor(() -> results.getAdapter().getItemCount() == 2);
        // Row 1 holds the second match, and row texts end in a space.
        assertEquals("Настольная лампа с беспроводной зарядкой ", Host.rows(results).get(1));

        View card = results.findViewHolderForAdapterPosition(1).itemView;
        card.findViewById(R.id.fav_icon).performClick();
        // Tapping the heart on a search result stores product 109 in the same favorites table the
        // feed uses.
        assertTrue(Sing.getInstance().mDbHandler.checkExist(109, "favorites"));
        card.findViewById(R.id.sale_card).performClick();
        // The referral link opens after background work, so the test polls with peek and only then
        // takes the intent.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainInterface.reffer + "https://aliexpress.ru/item/1005001109.html",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aSearchPagesToItsEndAndEachNewQueryShowsAndPagesItsOwnResults() throws Exception {
        List<String> texts = new ArrayList<>();
        // Only posts 2 and 3 carry the extra word, so the narrow query later matches exactly two
        // of the 45.
        for (int id = 1; id <= 45; id++) texts.add((id == 2 || id == 3 ? "Редкий товар " : "Товар ") + id + " со скидкой");
        VkStandIn wall = Host.wall("-87389803", texts);
        try {
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
            SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                    .findItem(R.id.action_search).getActionView();
            final RecyclerView results = activity.findViewById(R.id.recycler);
            // A page that fails shows msg_load, and the next query still replaces the list.
            searchView.setQuery("Товар", false);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The first query is let page until 41 rows are shown before requests are made to
            // fail.
            Host.waitFor(() -> results.getAdapter().getItemCount() == 41);
            // Pointing vk.api.url at a path that does not answer, then running onCreate again,
            // makes the next page request fail; the test relies on onCreate reading the property.
            System.setProperty("vk.api.url", wall.getAddress() + "/none/");
            ((App) RuntimeEnvironment.getApplication()).onCreate();
            // Scrolling to the last row asks for the next page, which now fails and shows msg_load
            // in a snackbar.
            results.scrollToPosition(40);
            final View snack = activity.getWindow().getDecorView();
            Host.waitFor(() -> snack.findViewById(android.support.design.R.id.snackbar_text) != null);
            assertEquals(activity.getString(R.string.msg_load), ((TextView) snack.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
            System.setProperty("vk.api.url", wall.getAddress() + "/method/");
            ((App) RuntimeEnvironment.getApplication()).onCreate();
            // The broad query is repeated after the narrow one, so the list must be replaced twice
            // and paged to its end each time.
            for (String query : new String[]{"скидкой", "Редкий", "скидкой"}) {
                searchView.setQuery(query, false);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Worked counts: the narrow query matches posts 2 and 3 and gives 2 rows, while
                // the others match all 45.
                final int found = query.equals("Редкий") ? 2 : 45;
                // The footer, one row more, goes once a page brings fewer than 3 posts.
                Host.waitFor(() -> {
                    // Scrolling to the last row on every poll keeps asking for the next page until
                    // the count reaches found.
                    results.scrollToPosition(results.getAdapter().getItemCount() - 1);
                    return results.getAdapter().getItemCount() == found;
                });
                // A further second with no growth shows that paging stopped at the end.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(found, results.getAdapter().getItemCount());
                // Row 1 is the second match: post 3 for the narrow query (texts index 2) and post
                // 2 otherwise (index 1).
                assertEquals(texts.get(found == 2 ? 2 : 1) + " ", Host.rows(results).get(1));
            }
        } finally {
            // Being in finally, this runs even when an assertion fails, so the wall set up above
            // always reaches Host.leave.
            Host.leave(wall);
        }
    }

    @Test
    public void upAndBackExpandACollapsedFieldThenClose() throws Exception {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        SearchView searchView = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        searchView.setIconified(true);
        // With the field collapsed, back expands it instead of leaving the screen.
        activity.onBackPressed();
        assertFalse(searchView.isIconified());
        assertFalse(activity.isFinishing());
        ((Toolbar) activity.findViewById(R.id.toolbar)).getChildAt(1).performClick();
        // Clicking the toolbar's child at index 1 after that finishes the activity.
        assertTrue(activity.isFinishing());
        // A query typed just before leaving is not searched.
        searchView.setQuery("фонарик", false);
        // No assertion follows, so the test fails only if work for the pending query throws after
        // destroy. Idling the looper, a real one-second sleep for background threads and a last
        // idle let any late result run.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
