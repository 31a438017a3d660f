/*
 * Gson data holder for one wall post: its id, post type, text, attachment list and comments, likes
 * and reposts objects, plus two extra fields, itemType and isFavorite. All fields carry @Expose,
 * so they are kept when Gson is built with excludeFieldsWithoutExposeAnnotation. The last two have
 * no @SerializedName, so under Gson's default naming policy their JSON keys are the field names
 * themselves.
 */
package com.galtevo.android.businesslayer.model.wall;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RealmItem {

    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("post_type")
    private String postType;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("attachments")
    private List<RealmAttachment> attachments = new ArrayList<>();
    @Expose
    @SerializedName("comments")
    private RealmComments comments;
    @Expose
    @SerializedName("likes")
    private RealmLikes likes;
    @Expose
    @SerializedName("reposts")
    private RealmReposts reposts;
    /**
     * Mapped by the field name itemType; it stays 0 when the JSON lacks that key.
     */
    @Expose
    private int itemType;
    /**
     * Stays false unless it is set in code or the JSON carries a key named isFavorite.
     */
    @Expose
    private boolean isFavorite = false;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<RealmAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<RealmAttachment> attachments) {
        this.attachments = attachments;
    }

    public RealmComments getComments() {
        return comments;
    }

    public void setComments(RealmComments comments) {
        this.comments = comments;
    }

    public RealmLikes getLikes() {
        return likes;
    }

    public void setLikes(RealmLikes likes) {
        this.likes = likes;
    }

    public RealmReposts getReposts() {
        return reposts;
    }

    public void setReposts(RealmReposts reposts) {
        this.reposts = reposts;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Lists every field; the nested objects print through their own toString.
     */
    @Override
    public String toString() {
        return "RealmItem{" +
                "id=" + id +
                ", postType='" + postType + '\'' +
                ", text='" + text + '\'' +
                ", attachments=" + attachments +
                ", comments=" + comments +
                ", likes=" + likes +
                ", reposts=" + reposts +
                ", itemType=" + itemType +
                ", isFavorite=" + isFavorite +
                '}';
    }
}
