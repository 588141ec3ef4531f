package com.ralbetra.database;

/**
 * Row of facebook_posts, written by FacebookBestOfPostsActivity; the counts and createdTime are
 * longs, so they default to 0.
 */
public class FacebookPostsDatabaseModel {
    public String postText;
    public String postLink;
    public String postUrl;
    public String type;
    public long createdTime;
    public long postComments;
    public long postTotal;
    public long postReactions;
    public long postShares;

}
