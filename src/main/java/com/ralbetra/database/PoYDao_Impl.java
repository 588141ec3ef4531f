/*
 * Implements PoYDao with Room: it inserts, updates, deletes and reads rows in tables for app
 * usage, connected time, browsing, location, music, shared values, survey answers, notifications,
 * posts and UselessInfoModel records. The constructor builds one insertion adapter per entity and
 * one reusable SharedSQLiteStatement per fixed UPDATE or DELETE, and all of them are bound to the
 * same RoomDatabase. Each update, delete or clear method acquires its statement, binds the
 * arguments, runs it inside its own transaction and then releases it. The post queries build their
 * SQL on every call, because the length of the type list varies, and hand back an open Cursor.
 * readUselessInfo turns the current row of such a cursor into a UselessInfoModel.
 */
package com.ralbetra.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ralbetra.insights.model.UselessInfoModel;

import app.text.CommonUtils;

import java.util.List;
import java.util.Objects;

/**
 * Holds no state besides the database handle and the adapters and statements built once in the
 * constructor. Every method works through that shared database handle, so the class has no mutable
 * fields of its own to guard.
 */
public final class PoYDao_Impl implements PoYDao {
    /**
     * The database handle passed to every adapter and statement below. Every method also uses it
     * directly for transactions and queries, so all work here runs against this one database.
     */
    public final RoomDatabase __db;

    /**
     * Each insertion adapter owns the INSERT text for one table and the code that binds one model
     * to it. Calling insert() on an adapter binds a model and runs the statement, so callers never
     * write SQL for inserts.
     */
    public final EntityInsertionAdapter<AppAllyticsDatabaseModel> __insertionAdapterOfAppAllyticsDatabaseModel;

    public final EntityInsertionAdapter<ConnectedTimeDatabaseModel> __insertionAdapterOfConnectedTimeDatabaseModel;

    public final EntityInsertionAdapter<ConnectedTimeGraphDataDatabaseModel> __insertionAdapterOfConnectedTimeGraphDataDatabaseModel;

    public final EntityInsertionAdapter<BrowsingCategoryDatabaseModel> __insertionAdapterOfBrowsingCategoryDatabaseModel;

    public final EntityInsertionAdapter<BrowsingUrlDatabaseModel> __insertionAdapterOfBrowsingUrlDatabaseModel;

    public final EntityInsertionAdapter<LocationDatabaseModel> __insertionAdapterOfLocationDatabaseModel;

    public final EntityInsertionAdapter<MusicDatabaseModel> __insertionAdapterOfMusicDatabaseModel;

    public final EntityInsertionAdapter<BrowsingDatabaseModel> __insertionAdapterOfBrowsingDatabaseModel;

    public final EntityInsertionAdapter<SharedValuesDatabaseModel> __insertionAdapterOfSharedValuesDatabaseModel;

    public final EntityInsertionAdapter<SurveyAnswersDatabaseModel> __insertionAdapterOfSurveyAnswersDatabaseModel;

    public final EntityInsertionAdapter<NotificationsDatabaseModel> __insertionAdapterOfNotificationsDatabaseModel;

    public final EntityInsertionAdapter<FacebookPostsDatabaseModel> __insertionAdapterOfFacebookPostsDatabaseModel;

    /**
     * This is the only adapter whose first placeholder is wrapped in nullif, so it is the only one
     * that writes a caller-supplied id. The other adapters always bind NULL for id, and the
     * notification adapter binds notificationId as its key.
     */
    public final EntityInsertionAdapter<UselessInfoModel> __insertionAdapterOfUselessInfoModel;

    /**
     * Each shared statement holds one fixed UPDATE or DELETE. acquire() hands out a compiled
     * statement and release() returns it, so every acquire below must be paired with a release, or
     * the statement stays marked as in use.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateAppUsage;

    public final SharedSQLiteStatement __preparedStmtOfDeleteConnectedTime;

    public final SharedSQLiteStatement __preparedStmtOfDeleteConnectedTimeGraph;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBrowsingCategory;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBrowsingUrl;

    public final SharedSQLiteStatement __preparedStmtOfUpdateMusicTimePlayed;

    public final SharedSQLiteStatement __preparedStmtOfUpdateSharedValue;

    /**
     * Narrower than the statement below: it removes only the answer whose sa_id and sa_question
     * both match, while the next one removes every answer of a survey.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteSurveyAnswer;

    public final SharedSQLiteStatement __preparedStmtOfDeleteSurveyAnswers;

    public final SharedSQLiteStatement __preparedStmtOfClearNotifications;

    public final SharedSQLiteStatement __preparedStmtOfDeleteNotificationsBySection;

    public final SharedSQLiteStatement __preparedStmtOfClearFacebookPosts;

    public final SharedSQLiteStatement __preparedStmtOfClearUselessInfo;

    /**
     * Builds every adapter and shared statement up front, against the given database. SQL text is
     * only supplied through createQuery(), which Room calls when a statement is first needed, so
     * nothing is compiled here.
     */
    public PoYDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // In each adapter, createQuery() supplies the INSERT text and bind() binds one model to
        // it. Placeholder indices in bind() must follow the column order listed in createQuery(),
        // and adding a column means changing both.
        this.__insertionAdapterOfAppAllyticsDatabaseModel = new EntityInsertionAdapter<AppAllyticsDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `app_usage`(`id`,`app_name`,`package_name`,`up_time`,`day_usage`,`time_used`,`updated_time`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppAllyticsDatabaseModel value) {
                // A null model fails here with a NullPointerException, before any placeholder is
                // bound and before the insert runs.
                Objects.requireNonNull(value);
                // id is always bound as NULL, so the model's own id, if it has one, is never
                // written. What the column ends up holding is left to the table's definition.
                stmt.bindNull(1);
                if (value.appName == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.appName);
                }
                if (value.packageName == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.packageName);
                }
                // up_time and day_usage are always stored as 0
                stmt.bindLong(4, 0L);
                stmt.bindLong(5, 0L);
                // The model's field names differ from the columns: timeSpent goes into time_used
                // and lastUpdated into updated_time. Both are primitives, so they need no null
                // check.
                stmt.bindLong(6, value.timeSpent);
                stmt.bindLong(7, value.lastUpdated);
            }
        };
        this.__insertionAdapterOfConnectedTimeDatabaseModel = new EntityInsertionAdapter<ConnectedTimeDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `connected_time_data`(`id`,`UserAveragePhoneTime`,`UserAverageAppTime`,`OthersAveragePhoneTime`,`OthersAverageAppTime`,`LastTimeUpdated`,`DataType`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConnectedTimeDatabaseModel value) {
                Objects.requireNonNull(value);
                // Every one of the six data columns is bound as a string, the averages included.
                // Callers have to supply these numbers as text, and a null field is stored as SQL
                // NULL.
                stmt.bindNull(1);
                if (value.userAveragePhoneTime == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.userAveragePhoneTime);
                }
                if (value.userAverageAppTime == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.userAverageAppTime);
                }
                if (value.othersAveragePhoneTime == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.othersAveragePhoneTime);
                }
                if (value.othersAverageAppTime == null) {
                    stmt.bindNull(5);
                }
                else {
                    stmt.bindString(5, value.othersAverageAppTime);
                }
                if (value.lastTimeUpdated == null) {
                    stmt.bindNull(6);
                }
                else {
                    stmt.bindString(6, value.lastTimeUpdated);
                }
                if (value.dataType == null) {
                    stmt.bindNull(7);
                }
                else {
                    stmt.bindString(7, value.dataType);
                }
            }
        };
        this.__insertionAdapterOfConnectedTimeGraphDataDatabaseModel = new EntityInsertionAdapter<ConnectedTimeGraphDataDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `connected_time_graphdata`(`id`,`Date`,`OthersAvgMinute`,`AvgMinute`,`DataType`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ConnectedTimeGraphDataDatabaseModel value) {
                Objects.requireNonNull(value);
                // Date, both minute averages and DataType are all bound as strings. DataType is
                // the value that deleteConnectedTimeGraph later matches when it clears rows of one
                // kind.
                stmt.bindNull(1);
                if (value.date == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.date);
                }
                if (value.othersAvgMinute == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.othersAvgMinute);
                }
                if (value.avgMinute == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.avgMinute);
                }
                if (value.dataType == null) {
                    stmt.bindNull(5);
                }
                else {
                    stmt.bindString(5, value.dataType);
                }
            }
        };
        this.__insertionAdapterOfBrowsingCategoryDatabaseModel = new EntityInsertionAdapter<BrowsingCategoryDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `browsing_category_data`(`id`,`Type`,`Visits`,`LastTimeUpdated`,`BrowsingTime`,`DataType`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrowsingCategoryDatabaseModel value) {
                Objects.requireNonNull(value);
                // Visits and BrowsingTime are bound as strings, not numbers. DataType in slot 6 is
                // the key that deleteBrowsingCategory matches on.
                stmt.bindNull(1);
                if (value.type == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.type);
                }
                if (value.visits == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.visits);
                }
                if (value.lastTimeUpdated == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.lastTimeUpdated);
                }
                if (value.browsingTime == null) {
                    stmt.bindNull(5);
                }
                else {
                    stmt.bindString(5, value.browsingTime);
                }
                if (value.dataType == null) {
                    stmt.bindNull(6);
                }
                else {
                    stmt.bindString(6, value.dataType);
                }
            }
        };
        this.__insertionAdapterOfBrowsingUrlDatabaseModel = new EntityInsertionAdapter<BrowsingUrlDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `browsing_url_data`(`id`,`Title`,`Url`,`Visits`,`Type`,`DataType`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrowsingUrlDatabaseModel value) {
                Objects.requireNonNull(value);
                // Visits is bound as a string. DataType in slot 6 is the column that
                // deleteBrowsingUrl filters on, so rows inserted with a null dataType cannot be
                // removed by that method.
                stmt.bindNull(1);
                if (value.title == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.title);
                }
                if (value.url == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.url);
                }
                if (value.visits == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.visits);
                }
                if (value.type == null) {
                    stmt.bindNull(5);
                }
                else {
                    stmt.bindString(5, value.type);
                }
                if (value.dataType == null) {
                    stmt.bindNull(6);
                }
                else {
                    stmt.bindString(6, value.dataType);
                }
            }
        };
        this.__insertionAdapterOfLocationDatabaseModel = new EntityInsertionAdapter<LocationDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `location_data`(`id`,`longitude`,`latitude`,`locationDayTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, LocationDatabaseModel value) {
                Objects.requireNonNull(value);
                // Coordinates are bound as strings. The model's timestamp field fills the
                // locationDayTime column, slot 4 in the column list.
                stmt.bindNull(1);
                if (value.longitude == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.longitude);
                }
                if (value.latitude == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.latitude);
                }
                if (value.timestamp == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.timestamp);
                }
            }
        };
        this.__insertionAdapterOfMusicDatabaseModel = new EntityInsertionAdapter<MusicDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `table_music_data`(`id`,`album_name`,`track_name`,`music_player`,`artist_name`,`song_duration`,`time_started`,`time_played`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MusicDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.bindNull(1);
                if (value.albumName == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.albumName);
                }
                if (value.trackName == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.trackName);
                }
                if (value.musicPlayer == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.musicPlayer);
                }
                if (value.artistName == null) {
                    stmt.bindNull(5);
                }
                else {
                    stmt.bindString(5, value.artistName);
                }
                // The three timing values are primitives bound as longs without null checks.
                // time_started, slot 7, is the key that updateMusicTimePlayed later uses to find
                // the row and rewrite time_played.
                stmt.bindLong(6, value.songDuration);
                stmt.bindLong(7, value.timeStarted);
                stmt.bindLong(8, value.timePlayed);
            }
        };
        this.__insertionAdapterOfBrowsingDatabaseModel = new EntityInsertionAdapter<BrowsingDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `browsing_data_table`(`id`,`url`,`mobile_type`,`visit_time`,`visit_time_utc`,`duration`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BrowsingDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.bindNull(1);
                if (value.url == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.url);
                }
                if (value.mobileType == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.mobileType);
                }
                // visitTime, visitTimeUtc and duration are primitive longs, so they are always
                // bound as numbers and never as NULL.
                stmt.bindLong(4, value.visitTime);
                stmt.bindLong(5, value.visitTimeUtc);
                stmt.bindLong(6, value.duration);
            }
        };
        this.__insertionAdapterOfSharedValuesDatabaseModel = new EntityInsertionAdapter<SharedValuesDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `table_shared_values`(`id`,`table_shared_name`,`table_shared_value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SharedValuesDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.bindNull(1);
                // key fills table_shared_name, the column that updateSharedValue uses in its WHERE
                // clause to find a row.
                if (value.key == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.key);
                }
                // The value is written into table_shared_value, the same column that
                // updateSharedValue later overwrites by name.
                stmt.bindLong(3, value.sharedValue);
            }
        };
        this.__insertionAdapterOfSurveyAnswersDatabaseModel = new EntityInsertionAdapter<SurveyAnswersDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `sa_data_table`(`id`,`sa_type`,`sa_id`,`sa_question`,`sa_answer`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SurveyAnswersDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.bindNull(1);
                if (value.type == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.type);
                }
                // surveyId fills sa_id and question fills sa_question. These are the two columns
                // that deleteSurveyAnswer and deleteSurveyAnswers match on.
                if (value.surveyId == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.surveyId);
                }
                if (value.question == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.question);
                }
                if (value.answer == null) {
                    stmt.bindNull(5);
                }
                else {
                    stmt.bindString(5, value.answer);
                }
            }
        };
        this.__insertionAdapterOfNotificationsDatabaseModel = new EntityInsertionAdapter<NotificationsDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `notification_data`(`notification_id`,`notification_desc`,`section`,`Type`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationsDatabaseModel value) {
                // Here the first column is filled from the model's notificationId and is not bound
                // as NULL. With INSERT OR ABORT, a row that conflicts with a key constraint makes
                // the insert fail. This bind has no requireNonNull, so a null model fails at the
                // first field access.
                if (value.notificationId == null) {
                    stmt.bindNull(1);
                }
                else {
                    stmt.bindString(1, value.notificationId);
                }
                if (value.notificationDesc == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.notificationDesc);
                }
                if (value.section == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.section);
                }
                if (value.type == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.type);
                }
            }
        };
        this.__insertionAdapterOfFacebookPostsDatabaseModel = new EntityInsertionAdapter<FacebookPostsDatabaseModel>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `facebook_posts`(`id`,`post_text`,`post_link`,`post_url`,`type`,`created_time`,`comments`,`total`,`reactions`,`shares`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FacebookPostsDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.bindNull(1);
                if (value.postText == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.postText);
                }
                if (value.postLink == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.postLink);
                }
                if (value.postUrl == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.postUrl);
                }
                if (value.type == null) {
                    stmt.bindNull(5);
                }
                else {
                    stmt.bindString(5, value.type);
                }
                // Five primitive long counters fill created_time, comments, total, reactions and
                // shares. These are the columns that the getFacebookPostsBy* queries filter and
                // sort on.
                stmt.bindLong(6, value.createdTime);
                stmt.bindLong(7, value.postComments);
                stmt.bindLong(8, value.postTotal);
                stmt.bindLong(9, value.postReactions);
                stmt.bindLong(10, value.postShares);
            }
        };
        this.__insertionAdapterOfUselessInfoModel = new EntityInsertionAdapter<UselessInfoModel>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL and passes any other id through
                // unchanged. For example, an id of 0 is written as NULL, leaving the key to the
                // table, while an id of 7 is written as 7. A duplicate explicit id then aborts the
                // insert under OR ABORT.
                return "INSERT OR ABORT INTO `useless_info`(`id`,`question`,`answer_before`,`answer_after`,`source`,`answer_number`,`updated_date`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UselessInfoModel value) {
                final long _tmp;
                // The id is always bound as a number, even 0, so that the nullif in the SQL can
                // make the 0-to-NULL choice.
                _tmp = value.getId();
                stmt.bindLong(1, _tmp);
                if (value.getQuestion() == null) {
                    stmt.bindNull(2);
                }
                else {
                    stmt.bindString(2, value.getQuestion());
                }
                if (value.getAnswerBefore() == null) {
                    stmt.bindNull(3);
                }
                else {
                    stmt.bindString(3, value.getAnswerBefore());
                }
                if (value.getAnswerAfter() == null) {
                    stmt.bindNull(4);
                }
                else {
                    stmt.bindString(4, value.getAnswerAfter());
                }
                if (value.getSource() == null) {
                    stmt.bindNull(5);
                }
                else {
                    stmt.bindString(5, value.getSource());
                }
                // answer_number is bound as a double. readUselessInfo reads it back with getFloat.
                stmt.bindDouble(6, value.getAnswerNumber());
                stmt.bindLong(7, value.getUpdatedDate());
            }
        };
        this.__preparedStmtOfUpdateAppUsage = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The insert adapter always writes 0 into up_time and day_usage. This statement is
                // what later puts real values in, for every row whose package_name matches.
                return "UPDATE app_usage SET up_time = ?, day_usage = ? WHERE package_name = ?";
            }
        };
        this.__preparedStmtOfDeleteConnectedTime = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // SQLite matches column names without regard to case, so dataType here refers to
                // the DataType column named in the insert.
                return "DELETE FROM connected_time_data WHERE dataType = ?";
            }
        };
        this.__preparedStmtOfDeleteConnectedTimeGraph = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM connected_time_graphdata WHERE dataType = ?";
            }
        };
        this.__preparedStmtOfDeleteBrowsingCategory = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM browsing_category_data WHERE DataType = ?";
            }
        };
        this.__preparedStmtOfDeleteBrowsingUrl = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM browsing_url_data WHERE DataType = ?";
            }
        };
        this.__preparedStmtOfUpdateMusicTimePlayed = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Matches rows by time_started rather than id, so every row that shares the same
                // start time gets the new time_played.
                return "UPDATE table_music_data SET time_played = ? WHERE time_started = ?";
            }
        };
        this.__preparedStmtOfUpdateSharedValue = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only overwrites existing rows. If no row has the given name, nothing is inserted
                // and zero rows change.
                return "UPDATE table_shared_values SET table_shared_value = ? WHERE table_shared_name = ?";
            }
        };
        this.__preparedStmtOfDeleteSurveyAnswer = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A row is removed only when both sa_id and sa_question match.
                return "DELETE FROM sa_data_table WHERE sa_id = ? AND sa_question = ?";
            }
        };
        this.__preparedStmtOfDeleteSurveyAnswers = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sa_data_table WHERE sa_id = ?";
            }
        };
        this.__preparedStmtOfClearNotifications = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no WHERE clause, so it removes every row of notification_data.
                return "DELETE FROM notification_data";
            }
        };
        this.__preparedStmtOfDeleteNotificationsBySection = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Both section and Type must match for a row to be deleted.
                return "DELETE FROM notification_data WHERE section = ?  AND Type = ?";
            }
        };
        this.__preparedStmtOfClearFacebookPosts = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Empties facebook_posts completely, with no filter.
                return "DELETE FROM facebook_posts";
            }
        };
        this.__preparedStmtOfClearUselessInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Empties useless_info completely. Rows inserted afterwards with id 0 get their
                // key from the table again.
                return "DELETE FROM useless_info";
            }
        };
    }

    /**
     * insert(browsingUrl) runs between beginTransaction() and setTransactionSuccessful(). If it
     * throws, setTransactionSuccessful() is skipped, and endTransaction() still runs from the
     * finally block.
     */
    @Override
    public void insertBrowsingUrl(final BrowsingUrlDatabaseModel browsingUrl) {
        // Room's guard that rejects this blocking call when the thread is inside a suspending
        // (coroutine) transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A constraint conflict under INSERT OR ABORT throws here. That skips
            // setTransactionSuccessful, so endTransaction rolls the insert back.
            __insertionAdapterOfBrowsingUrlDatabaseModel.insert(browsingUrl);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateAppUsage(final long time, final long dayUsage, final String packageName) {
        // Parameters are bound before beginTransaction(). A failure while binding therefore
        // happens outside the try, and endTransaction() is not reached for it.
        __db.assertNotSuspendingTransaction();
        // acquire() may return the cached statement, so all three placeholders are rebound on each
        // call and no value from an earlier call carries over.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAppUsage.acquire();
        _stmt.bindLong(1, time);
        _stmt.bindLong(2, dayUsage);
        // A null packageName is bound as NULL. Since NULL never equals anything in SQL, the update
        // then changes no rows.
        if (packageName == null) {
            _stmt.bindNull(3);
        }
        else {
            _stmt.bindString(3, packageName);
        }
        __db.beginTransaction();
        try {
            // The number of rows changed is returned by executeUpdateDelete but ignored, so
            // callers cannot tell whether any row matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // The statement goes back only after the transaction ends, so it is never reused while
            // its execution is still pending.
            __preparedStmtOfUpdateAppUsage.release(_stmt);
        }
    }

    /**
     * Deletes every connected_time_data row of the given data type. endTransaction() and
     * release(_stmt) run from the finally block, on success and on failure alike.
     */
    @Override
    public void deleteConnectedTime(final String dataType) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConnectedTime.acquire();
        // A null dataType binds NULL, and because "= NULL" is never true in SQL, nothing is
        // deleted.
        if (dataType == null) {
            _stmt.bindNull(1);
        }
        else {
            _stmt.bindString(1, dataType);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteConnectedTime.release(_stmt);
        }
    }

    @Override
    public void deleteConnectedTimeGraph(final String dataType) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConnectedTimeGraph.acquire();
        if (dataType == null) {
            _stmt.bindNull(1);
        }
        else {
            _stmt.bindString(1, dataType);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteConnectedTimeGraph.release(_stmt);
        }
    }

    @Override
    public void deleteBrowsingCategory(final String dataType) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBrowsingCategory.acquire();
        if (dataType == null) {
            _stmt.bindNull(1);
        }
        else {
            _stmt.bindString(1, dataType);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBrowsingCategory.release(_stmt);
        }
    }

    @Override
    public void deleteBrowsingUrl(final String dataType) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBrowsingUrl.acquire();
        if (dataType == null) {
            _stmt.bindNull(1);
        }
        else {
            _stmt.bindString(1, dataType);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBrowsingUrl.release(_stmt);
        }
    }

    @Override
    public void updateMusicTimePlayed(final long timePlayed, final long timeStarted) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMusicTimePlayed.acquire();
        _stmt.bindLong(1, timePlayed);
        _stmt.bindLong(2, timeStarted);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateMusicTimePlayed.release(_stmt);
        }
    }

    @Override
    public void updateSharedValue(final String name, final long value) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSharedValue.acquire();
        _stmt.bindLong(1, value);
        if (name == null) {
            _stmt.bindNull(2);
        }
        else {
            _stmt.bindString(2, name);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateSharedValue.release(_stmt);
        }
    }

    @Override
    public void deleteSurveyAnswer(final String surveyid, final String question) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSurveyAnswer.acquire();
        if (surveyid == null) {
            _stmt.bindNull(1);
        }
        else {
            _stmt.bindString(1, surveyid);
        }
        if (question == null) {
            _stmt.bindNull(2);
        }
        else {
            _stmt.bindString(2, question);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSurveyAnswer.release(_stmt);
        }
    }

    @Override
    public void deleteSurveyAnswers(final String surveyid) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSurveyAnswers.acquire();
        if (surveyid == null) {
            _stmt.bindNull(1);
        }
        else {
            _stmt.bindString(1, surveyid);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteSurveyAnswers.release(_stmt);
        }
    }

    @Override
    public void clearNotifications() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearNotifications.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearNotifications.release(_stmt);
        }
    }

    @Override
    public void deleteNotificationsBySection(final String section, final String type) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationsBySection.acquire();
        if (section == null) {
            _stmt.bindNull(1);
        }
        else {
            _stmt.bindString(1, section);
        }
        if (type == null) {
            _stmt.bindNull(2);
        }
        else {
            _stmt.bindString(2, type);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteNotificationsBySection.release(_stmt);
        }
    }

    @Override
    public void clearFacebookPosts() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearFacebookPosts.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearFacebookPosts.release(_stmt);
        }
    }

    @Override
    public void clearUselessInfo() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearUselessInfo.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearUselessInfo.release(_stmt);
        }
    }

    @Override
    public Cursor getFacebookPostsByTotal(final List<String> type, final long timeCreated) {
        final StringBuilder _stringBuilder = CommonUtils.newBuilder("SELECT * FROM facebook_posts WHERE type IN (");
        final int _inputSize = type.size();
        // Appends one placeholder per list element, separated by commas. With an empty list
        // nothing is appended, and the cutoff becomes argument 1.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND created_time > ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY total DESC LIMIT 10");
        final String _sql = _stringBuilder.toString();
        // Sizes the query for every IN placeholder plus the one cutoff. If this count did not
        // match the SQL text, binding would go past the statement's arguments.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : type) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            }
            else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Sets the index explicitly to the last slot, so the cutoff lands after all list items
        // whatever the loop did.
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, timeCreated);
        // The open Cursor goes to the caller, who has to move it to a row before reading and must
        // close it afterwards.
        final Cursor _result = __db.query(_statement);
        return _result;
    }

    @Override
    public Cursor getFacebookPostsByComments(final List<String> type, final long timeCreated) {
        final StringBuilder _stringBuilder = CommonUtils.newBuilder("SELECT * FROM facebook_posts WHERE type IN (");
        final int _inputSize = type.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND created_time > ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY comments DESC LIMIT 10");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : type) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            }
            else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, timeCreated);
        final Cursor _result = __db.query(_statement);
        return _result;
    }

    @Override
    public Cursor getFacebookPostsByReactions(final List<String> type, final long timeCreated) {
        final StringBuilder _stringBuilder = CommonUtils.newBuilder("SELECT * FROM facebook_posts WHERE type IN (");
        final int _inputSize = type.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND created_time > ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY reactions DESC LIMIT 10");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : type) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            }
            else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, timeCreated);
        final Cursor _result = __db.query(_statement);
        return _result;
    }

    @Override
    public Cursor getFacebookPostsByShares(final List<String> type, final long timeCreated) {
        final StringBuilder _stringBuilder = CommonUtils.newBuilder("SELECT * FROM facebook_posts WHERE type IN (");
        final int _inputSize = type.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND created_time > ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY shares DESC LIMIT 10");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : type) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            }
            else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        _statement.bindLong(_argIndex, timeCreated);
        final Cursor _result = __db.query(_statement);
        return _result;
    }

    /**
     * Reads only the row the cursor is on, so the caller must position it first, for example on a
     * cursor from a query against useless_info. Column lookups happen on every call, so any
     * projection works.
     */
    public final UselessInfoModel readUselessInfo(final Cursor cursor) {
        final int _cursorIndexOfId = cursor.getColumnIndex("id");
        final int _cursorIndexOfQuestion = cursor.getColumnIndex("question");
        final int _cursorIndexOfAnswerBefore = cursor.getColumnIndex("answer_before");
        final int _cursorIndexOfAnswerAfter = cursor.getColumnIndex("answer_after");
        final int _cursorIndexOfSource = cursor.getColumnIndex("source");
        final int _cursorIndexOfAnswerNumber = cursor.getColumnIndex("answer_number");
        final int _cursorIndexOfUpdatedDate = cursor.getColumnIndex("updated_date");
        final UselessInfoModel _item;
        _item = new UselessInfoModel();
        // getColumnIndex returns -1 for a column the cursor lacks. Such fields are skipped and
        // keep whatever value new UselessInfoModel() gave them.
        if (_cursorIndexOfId != -1) {
            final int _tmp;
            // The id is read as an int even though the insert bound it as a long.
            _tmp = cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmp);
        }
        if (_cursorIndexOfQuestion != -1) {
            final String _tmp_1;
            _tmp_1 = (String)cursor.getString(_cursorIndexOfQuestion);
            _item.setQuestion(_tmp_1);
        }
        if (_cursorIndexOfAnswerBefore != -1) {
            final String _tmp_2;
            _tmp_2 = (String)cursor.getString(_cursorIndexOfAnswerBefore);
            _item.setAnswerBefore(_tmp_2);
        }
        if (_cursorIndexOfAnswerAfter != -1) {
            final String _tmp_3;
            _tmp_3 = (String)cursor.getString(_cursorIndexOfAnswerAfter);
            _item.setAnswerAfter(_tmp_3);
        }
        if (_cursorIndexOfSource != -1) {
            final String _tmp_4;
            _tmp_4 = (String)cursor.getString(_cursorIndexOfSource);
            _item.setSource(_tmp_4);
        }
        if (_cursorIndexOfAnswerNumber != -1) {
            final float _tmp_5;
            // The value stored with bindDouble comes back at float precision here.
            _tmp_5 = cursor.getFloat(_cursorIndexOfAnswerNumber);
            _item.setAnswerNumber(_tmp_5);
        }
        if (_cursorIndexOfUpdatedDate != -1) {
            final long _tmp_6;
            _tmp_6 = (long)cursor.getLong(_cursorIndexOfUpdatedDate);
            _item.setUpdatedDate(_tmp_6);
        }
        // A new model is returned on every call, filled only from the columns that the cursor has.
        return _item;
    }
}
