/*
 * Drives HomeActivity through Host and Robolectric and checks its navigation. Each drawer item
 * puts its fragment into R.id.frameLayout and shows its title. Choosing the item already open only
 * closes the drawer. Back closes an open drawer before it sends the user home, and a "type" extra
 * opens the matching section. assertSection is the shared check these tests end on.
 */
package com.galtevo.android.businesslayer.app.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.galtevo.android.Host;
import com.galtevo.android.R;
import com.galtevo.android.businesslayer.app.fragments.CashbackFragment;
import com.galtevo.android.businesslayer.app.fragments.FavoritesFragment;
import com.galtevo.android.businesslayer.app.fragments.MainFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Drawer items in menu order, with the owner id of their feed (null: not a feed) and title. */
    private static final Object[][] SECTIONS = {
            {R.id.nav_main, "-87389803", R.string.nav_main},
            {R.id.nav_clothes, "-124924521", R.string.nav_clothes},
            {R.id.nav_women, "-93943373", R.string.nav_women},
            {R.id.nav_men, "-119097306", R.string.nav_men},
            {R.id.nav_child, "-121010318", R.string.nav_child},
            {R.id.nav_home, "-94448053", R.string.nav_home},
            {R.id.nav_discount, "-99436205", R.string.nav_discount},
            {R.id.nav_cashback, CashbackFragment.class, R.string.nav_cashback},
            {R.id.nav_fav, FavoritesFragment.class, R.string.nav_fav},
    };

    @BeforeClass
    public static void standIn() throws Exception {
        // Runs once per class before the app is created, so the app reads the vk.api.url property
        // that Host sets.
        Host.standIn();
    }

    private static void assertSection(HomeActivity activity, Object[] section) {
        // Runs queued fragment transactions, so findFragmentById sees the section the last action
        // chose.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // A String in the second slot marks a feed: the fragment must be a MainFragment whose
        // owner_key argument equals that string. Otherwise the slot holds the expected fragment
        // class.
        if (section[1] instanceof String) {
            assertEquals(MainFragment.class, fragment.getClass());
            assertEquals(section[1], fragment.getArguments().getString("owner_key"));
        } else {
            assertEquals(section[1], fragment.getClass());
        }
        // The toolbar title must equal the section's string resource, e.g. R.string.nav_fav for
        // favorites.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString((Integer) section[2]), toolbar.getTitle().toString());
    }

    /** Runs the drawer's slide to its end: Robolectric draws no frames that would do it. */
    private static void settle(DrawerLayout drawer) {
        // 100 steps of 16 ms give the drawer 1.6 s of simulated time, and each step lets
        // computeScroll advance the slide.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void eachDrawerItemOpensItsSectionWithItsTitle() throws Exception {
        HomeActivity activity = Host.launch();
        assertSection(activity, SECTIONS[0]);
        Menu menu = ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // Walks the menu backwards, from favorites to main, so main is chosen last while another
        // section is open and is not proven only by the check at launch.
        for (int i = SECTIONS.length - 1; i >= 0; i--) {
            // Triggers the item by id through the menu, as selecting it in the drawer would.
            menu.performIdentifierAction((Integer) SECTIONS[i][0], 0);
            assertSection(activity, SECTIONS[i]);
        }
    }

    @Test
    public void theOpenItemOnlyClosesTheDrawer() throws Exception {
        HomeActivity activity = Host.launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        Fragment open = activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        // Opened without animation, so the drawer is open at once and only the closing needs
        // settle.
        drawer.openDrawer(GravityCompat.START, false);
        Menu menu = ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.nav_main, 0);
        settle(drawer);
        // Same fragment instance: choosing the section already shown must not replace it.
        assertSame(open, activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void backClosesAnOpenDrawerElseGoesToTheHomeScreen() throws Exception {
        HomeActivity activity = Host.launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, the first back press only closes it and starts no activity.
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // With the drawer closed, back starts a home-screen intent rather than finishing the
        // activity.
        activity.onBackPressed();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aTypeExtraOpensThatSectionCheckedAndTitled() {
        // Types 1 to 8 map to the first eight drawer items, from main to cashback; favorites has
        // no type among them.
        for (int type = 1; type <= 8; type++) {
            // The type travels as a string extra, not an int, and each value builds a fresh
            // activity.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("type", String.valueOf(type));
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
            assertSection(activity, SECTIONS[type - 1]);
            Menu menu = ((android.support.design.widget.NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
            // The menu item at position type - 1 must be checked; for example, type 8 checks
            // cashback at index 7.
            assertTrue(menu.getItem(type - 1).isChecked());
        }
    }
}
