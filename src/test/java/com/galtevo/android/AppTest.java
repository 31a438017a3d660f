/*
 * Checks App's start-up through Sing's fields. After one start the API interface and preferences
 * exist, the counter is 1 and the stored db version is 2. The counter climbs to 4 and then resets,
 * clearing the popup flag. A stored db version of 1 makes the next start empty the favorites table
 * and store 2.
 */
package com.galtevo.android;

import com.galtevo.android.businesslayer.model.wall.RealmItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsUpSingletonsAndTheFavouritesTable() {
        Sing sing = Sing.getInstance();
        assertNotNull(sing.mApiInterface);
        assertNotNull(sing.sPref);
        // Robolectric starts the application once for each test, so the counter reads 1 here.
        assertEquals(1, sing.sPref.getStartCount());
        assertEquals("2", sing.sPref.dbUpdate());
        assertEquals(0, sing.mDbHandler.getItemsCount("favorites"));
    }

    @Test
    public void everyFourthStartClearsThePopupFlag() {
        App app = (App) RuntimeEnvironment.getApplication();
        Sing.getInstance().sPref.setPopupStart(true);
        // Robolectric's own start counted 1, and each manual onCreate adds one, so the loop sees
        // 2, 3 and 4 with the flag still set.
        for (int start = 2; start <= 4; start++) {
            app.onCreate();
            assertEquals(start, Sing.getInstance().sPref.getStartCount());
            assertTrue(Sing.getInstance().sPref.getPopupStart());
        }
        // The fifth start resets the counter to 1 and clears the flag that the test set.
        app.onCreate();
        assertEquals(1, Sing.getInstance().sPref.getStartCount());
        assertFalse(Sing.getInstance().sPref.getPopupStart());
    }

    @Test
    public void dbVersionOneDropsTheTablesOnce() {
        App app = (App) RuntimeEnvironment.getApplication();
        RealmItem item = new RealmItem();
        item.setId(7);
        Sing.getInstance().mDbHandler.insertItem(item, "favorites");
        // A restart while the stored version is already 2 leaves the inserted row in place.
        app.onCreate();
        assertEquals(1, Sing.getInstance().mDbHandler.getItemsCount("favorites"));

        // Setting the stored version back to 1 makes the next start drop the tables and record 2
        // again.
        Sing.getInstance().sPref.dbSetUpdate("1");
        app.onCreate();
        assertEquals("2", Sing.getInstance().sPref.dbUpdate());
        assertEquals(0, Sing.getInstance().mDbHandler.getItemsCount("favorites"));
    }
}
