package com.ralbetra.insights.model;

/**
 * One Facebook post. Gson fills it from the topPosts reply (the JSON keys are these field names:
 * type, message, description, picture, link, postLink, createdTime, postComments, postTotal,
 * postReactions, postShares); FacebookBestOfPostsActivity also fills it from a facebook_posts row
 * (postText, postLink, postUrl and the counts) for FacebookPostsAdapter.
 */
public class FacebookPostsDataModel {

    /** "link", "status", "video" or "photo". */
    private String type;
    private String message;
    private String description;
    private String picture;
    private String link;
    /** From the server the post's path on facebook.com; from the database the stored link. */
    private String postLink;
    private String postText;
    private String postUrl;
    /** Epoch milliseconds. */
    private long createdTime;
    private long postComments;
    private long postTotal;
    private long postReactions;
    private long postShares;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public String getDescription() {
        return description;
    }

    public String getPicture() {
        return picture;
    }

    public String getLink() {
        return link;
    }

    public String getPostLink() {
        return postLink;
    }

    public void setPostLink(String postLink) {
        this.postLink = postLink;
    }

    public String getPostText() {
        return postText;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getPostComments() {
        return postComments;
    }

    public void setPostComments(long postComments) {
        this.postComments = postComments;
    }

    public long getPostTotal() {
        return postTotal;
    }

    public void setPostTotal(long postTotal) {
        this.postTotal = postTotal;
    }

    public long getPostReactions() {
        return postReactions;
    }

    public void setPostReactions(long postReactions) {
        this.postReactions = postReactions;
    }

    public long getPostShares() {
        return postShares;
    }

    public void setPostShares(long postShares) {
        this.postShares = postShares;
    }
}
