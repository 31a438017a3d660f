/*
 * Parses JSON posts into RealmItem with Gson and checks FilterList.checkItem on them. It accepts a
 * "post" with a photo attachment and one ali.pub link. It rejects posts with no attachments, no
 * text, only a video, a post_type of copy, a non-ali.pub link, two ali.pub links, or any of the
 * excluded text fragments.
 */
package com.galtevo.android.businesslayer.utils;

import com.galtevo.android.businesslayer.model.wall.RealmItem;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FilterListTest {

    private static final String PHOTO = "[{\"type\":\"photo\",\"photo\":{\"photo_130\":\"p.png\"}}]";

    /**
     * The text is pasted into the JSON unescaped, so a quote or backslash in it would break
     * parsing. Attachments are passed as a raw JSON array.
     */
    private static boolean check(String postType, String text, String attachments) {
        return FilterList.checkItem(new Gson().fromJson("{\"post_type\":\"" + postType + "\",\"text\":\"" + text
                + "\",\"attachments\":" + attachments + "}", RealmItem.class));
    }

    @Test
    public void onlyPostsWithAPhotoAndOneAliPubLinkAndNoExcludedTextPass() {
        assertTrue(check("post", "Lamp: http://ali.pub/1", PHOTO));
        assertFalse(check("post", "Lamp: http://ali.pub/1", "[]"));
        // The text field is left out entirely, so checkItem must return false for a null text
        // rather than throw.
        assertFalse(FilterList.checkItem(new Gson().fromJson("{\"post_type\":\"post\",\"attachments\":" + PHOTO + "}", RealmItem.class)));
        assertFalse(check("post", "Lamp: http://ali.pub/1", "[{\"type\":\"video\"}]"));
        assertFalse(check("copy", "Lamp: http://ali.pub/1", PHOTO));
        assertFalse(check("post", "Lamp: http://example.com/1", PHOTO));
        assertFalse(check("post", "Lamp: http://ali.pub/1 or http://ali.pub/2", PHOTO));
        for (String excluded : new String[]{"#gearbest", "@", "отзыв", "vk.com", "подписч"}) {
            // Each fragment is checked on its own in an otherwise passing post, and is passed as
            // the assertion message to name the one that failed.
            assertFalse(excluded, check("post", "Lamp " + excluded + ": http://ali.pub/1", PHOTO));
        }
    }
}
