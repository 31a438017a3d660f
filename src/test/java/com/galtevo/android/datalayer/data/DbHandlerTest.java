/*
 * Runs DbHandler from Sing.getInstance() against the "favorites" table. It checks that inserting
 * an existing id replaces the row instead of adding one, and that checkExist and deleteItem work
 * by id.
 */
package com.galtevo.android.datalayer.data;

import com.galtevo.android.Sing;
import com.galtevo.android.businesslayer.model.wall.RealmItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DbHandlerTest {

    private static RealmItem item(int id, String text) {
        RealmItem item = new RealmItem();
        item.setId(id);
        item.setText(text);
        return item;
    }

    @Test
    public void favouritesAreInsertedOrUpdatedByIdAndDeleted() {
        DbHandler db = Sing.getInstance().mDbHandler;
        db.insertItem(item(1, "first"), "favorites");
        db.insertItem(item(2, "second"), "favorites");
        // Id 1 again: the count stays 2 and the text becomes "first, changed". The next line
        // expects id 1 to come first from getAllItems.
        db.insertItem(item(1, "first, changed"), "favorites");
        assertEquals(2, db.getItemsCount("favorites"));
        assertEquals("first, changed", db.getAllItems("favorites").get(0).getText());
        assertTrue(db.checkExist(2, "favorites"));

        db.deleteItem(2, "favorites");
        assertFalse(db.checkExist(2, "favorites"));
        // Id 3 was never inserted, so deleting it leaves the count at 1 rather than failing.
        db.deleteItem(3, "favorites");
        assertEquals(1, db.getItemsCount("favorites"));
    }
}
