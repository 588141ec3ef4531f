/*
 * Declares the data operations behind the repository: single inserts, per-key updates, deletes
 * keyed by a data type, survey or section, bulk clears, and cursor queries over Facebook posts
 * filtered by a type list and a creation time. The repository never calls these through the
 * interface itself. It casts its dao field to PoYDao_Impl first.
 */
package com.ralbetra.database;

import android.database.Cursor;

import java.util.List;

/**
 * The DAO operations PoYDao_Impl implements. The repository still casts to PoYDao_Impl to reach
 * its database and insert adapters.
 */
public interface PoYDao {
    void insertBrowsingUrl(BrowsingUrlDatabaseModel browsingUrl);

    /**
     * The repository passes totals it has already summed here, not increments.
     */
    void updateAppUsage(long time, long dayUsage, String packageName);

    void deleteConnectedTime(String dataType);

    void deleteConnectedTimeGraph(String dataType);

    void deleteBrowsingCategory(String dataType);

    void deleteBrowsingUrl(String dataType);

    void updateMusicTimePlayed(long timePlayed, long timeStarted);

    void updateSharedValue(String name, long value);

    void deleteSurveyAnswer(String surveyid, String question);

    void deleteSurveyAnswers(String surveyid);

    void clearNotifications();

    void deleteNotificationsBySection(String section, String type);

    void clearFacebookPosts();

    void clearUselessInfo();

    Cursor getFacebookPostsByTotal(List<String> type, long timeCreated);

    Cursor getFacebookPostsByComments(List<String> type, long timeCreated);

    Cursor getFacebookPostsByReactions(List<String> type, long timeCreated);

    Cursor getFacebookPostsByShares(List<String> type, long timeCreated);
}
