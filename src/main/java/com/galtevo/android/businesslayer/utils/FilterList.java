/*
 * Decides whether a feed item qualifies. checkItem returns true only for an item of postType
 * "post" that has at least one photo attachment and non-empty text. That text must contain
 * ali.pub, contain exactly one occurrence of http, and contain none of a fixed list of excluded
 * substrings.
 */
package com.galtevo.android.businesslayer.utils;

import com.galtevo.android.businesslayer.model.wall.RealmAttachment;
import com.galtevo.android.businesslayer.model.wall.RealmItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilterList {

    public static boolean checkItem(RealmItem item) {
        boolean isPhoto = false;
        if (item.getAttachments() != null && item.getAttachments().size() > 0) {
            for (RealmAttachment att : item.getAttachments()) {
                if (att.getType().equals("photo")) {
                    isPhoto = true;
                }
            }
        }
        // A post without text is rejected before its text is read.
        if (item.getText() == null) return false;
        boolean isTargetSource = false;
        // Any one excluded substring rejects the item, even when ali.pub is present.
        if (item.getPostType().equals("post") && !item.getText().contains("#gearbest") && !item.getText().contains("@") && !item.getText().contains("отзыв") && !item.getText().contains("vk.com") && !item.getText().contains("отзыв") && !item.getText().contains("подписч") && item.getText().contains("ali.pub")) {
            isTargetSource = true;
        }
        boolean isText = item.getText() == null || item.getText().isEmpty();
        boolean isHttp;
        Pattern pattern = Pattern.compile("http");
        Matcher matcher = pattern.matcher(item.getText());
        int count = 0;
        while (matcher.find())
            count++;
        isHttp = count == 1;
        return isPhoto && isTargetSource && !isText && isHttp;
    }
}
