package com.ralbetra.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import com.ralbetra.insights.model.UselessInfoModel;

import app.text.CommonUtils;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements PoYDao on one RoomDatabase. Inserts go through one adapter per entity, each fixed
 * update or delete reuses a single SharedSQLiteStatement, and the post queries build their SQL on
 * every call because the length of the IN list varies.
 */
public final class PoYDao_Impl implements PoYDao {
    public final RoomDatabase __db;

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

    public final EntityInsertionAdapter<UselessInfoModel> __insertionAdapterOfUselessInfoModel;

    public final SharedSQLiteStatement __preparedStmtOfUpdateAppUsage;

    public final SharedSQLiteStatement __preparedStmtOfDeleteConnectedTime;

    public final SharedSQLiteStatement __preparedStmtOfDeleteConnectedTimeGraph;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBrowsingCategory;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBrowsingUrl;

    public final SharedSQLiteStatement __preparedStmtOfUpdateMusicTimePlayed;

    public final SharedSQLiteStatement __preparedStmtOfUpdateSharedValue;

    public final SharedSQLiteStatement __preparedStmtOfDeleteSurveyAnswer;

    public final SharedSQLiteStatement __preparedStmtOfDeleteSurveyAnswers;

    public final SharedSQLiteStatement __preparedStmtOfClearNotifications;

    public final SharedSQLiteStatement __preparedStmtOfDeleteNotificationsBySection;

    public final SharedSQLiteStatement __preparedStmtOfClearFacebookPosts;

    public final SharedSQLiteStatement __preparedStmtOfClearUselessInfo;

    /**
     * Builds every adapter and shared statement once against the same __db. Here each one holds
     * only its SQL text and, for adapters, its binding code.
     */
    public PoYDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // In each adapter, c() supplies the INSERT text and e() binds one model to it. Placeholder
        // indices in e() must follow the column order listed in c(), and adding a column means
        // changing both.
        this.__insertionAdapterOfAppAllyticsDatabaseModel = new EntityInsertionAdapter<AppAllyticsDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `app_usage`(`id`,`app_name`,`package_name`,`up_time`,`day_usage`,`time_used`,`updated_time`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, AppAllyticsDatabaseModel value) {
                // A null model throws NullPointerException here, before anything is bound.
                Objects.requireNonNull(value);
                // The id is always bound as NULL, so any id held on the model is never written.
                // Every adapter below does the same except those for notification_data and
                // useless_info.
                stmt.b.bindNull(1);
                if (value.packageName == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.packageName);
                }
                if (value.appName == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.appName);
                }
                // up_time and day_usage are always stored as 0
                stmt.b.bindLong(4, 0L);
                stmt.b.bindLong(5, 0L);
                stmt.b.bindLong(6, value.timeUsed);
                stmt.b.bindLong(7, value.updatedTime);
            }
        };
        this.__insertionAdapterOfConnectedTimeDatabaseModel = new EntityInsertionAdapter<ConnectedTimeDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `connected_time_data`(`id`,`UserAveragePhoneTime`,`UserAverageAppTime`,`OthersAveragePhoneTime`,`OthersAverageAppTime`,`LastTimeUpdated`,`DataType`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, ConnectedTimeDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.b.bindNull(1);
                if (value.userAveragePhoneTime == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.userAveragePhoneTime);
                }
                if (value.userAverageAppTime == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.userAverageAppTime);
                }
                if (value.othersAveragePhoneTime == null) {
                    stmt.b.bindNull(4);
                }
                else {
                    stmt.b.bindString(4, value.othersAveragePhoneTime);
                }
                if (value.othersAverageAppTime == null) {
                    stmt.b.bindNull(5);
                }
                else {
                    stmt.b.bindString(5, value.othersAverageAppTime);
                }
                if (value.lastTimeUpdated == null) {
                    stmt.b.bindNull(6);
                }
                else {
                    stmt.b.bindString(6, value.lastTimeUpdated);
                }
                if (value.dataType == null) {
                    stmt.b.bindNull(7);
                }
                else {
                    stmt.b.bindString(7, value.dataType);
                }
            }
        };
        this.__insertionAdapterOfConnectedTimeGraphDataDatabaseModel = new EntityInsertionAdapter<ConnectedTimeGraphDataDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `connected_time_graphdata`(`id`,`Date`,`OthersAvgMinute`,`AvgMinute`,`DataType`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, ConnectedTimeGraphDataDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.b.bindNull(1);
                if (value.date == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.date);
                }
                if (value.othersAvgMinute == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.othersAvgMinute);
                }
                if (value.avgMinute == null) {
                    stmt.b.bindNull(4);
                }
                else {
                    stmt.b.bindString(4, value.avgMinute);
                }
                if (value.dataType == null) {
                    stmt.b.bindNull(5);
                }
                else {
                    stmt.b.bindString(5, value.dataType);
                }
            }
        };
        this.__insertionAdapterOfBrowsingCategoryDatabaseModel = new EntityInsertionAdapter<BrowsingCategoryDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `browsing_category_data`(`id`,`Type`,`Visits`,`LastTimeUpdated`,`BrowsingTime`,`DataType`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, BrowsingCategoryDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.b.bindNull(1);
                if (value.type == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.type);
                }
                if (value.visits == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.visits);
                }
                if (value.lastTimeUpdated == null) {
                    stmt.b.bindNull(4);
                }
                else {
                    stmt.b.bindString(4, value.lastTimeUpdated);
                }
                if (value.browsingTime == null) {
                    stmt.b.bindNull(5);
                }
                else {
                    stmt.b.bindString(5, value.browsingTime);
                }
                if (value.dataType == null) {
                    stmt.b.bindNull(6);
                }
                else {
                    stmt.b.bindString(6, value.dataType);
                }
            }
        };
        this.__insertionAdapterOfBrowsingUrlDatabaseModel = new EntityInsertionAdapter<BrowsingUrlDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `browsing_url_data`(`id`,`Title`,`Url`,`Visits`,`Type`,`DataType`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, BrowsingUrlDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.b.bindNull(1);
                if (value.title == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.title);
                }
                if (value.url == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.url);
                }
                if (value.visits == null) {
                    stmt.b.bindNull(4);
                }
                else {
                    stmt.b.bindString(4, value.visits);
                }
                if (value.type == null) {
                    stmt.b.bindNull(5);
                }
                else {
                    stmt.b.bindString(5, value.type);
                }
                if (value.dataType == null) {
                    stmt.b.bindNull(6);
                }
                else {
                    stmt.b.bindString(6, value.dataType);
                }
            }
        };
        this.__insertionAdapterOfLocationDatabaseModel = new EntityInsertionAdapter<LocationDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `location_data`(`id`,`longitude`,`latitude`,`locationDayTime`) VALUES (?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, LocationDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.b.bindNull(1);
                if (value.longitude == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.longitude);
                }
                if (value.latitude == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.latitude);
                }
                if (value.timestamp == null) {
                    stmt.b.bindNull(4);
                }
                else {
                    stmt.b.bindString(4, value.timestamp);
                }
            }
        };
        new AtomicBoolean(false);
        this.__insertionAdapterOfMusicDatabaseModel = new EntityInsertionAdapter<MusicDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `table_music_data`(`id`,`album_name`,`track_name`,`music_player`,`artist_name`,`song_duration`,`time_started`,`time_played`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, MusicDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.b.bindNull(1);
                if (value.title == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.title);
                }
                if (value.artist == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.artist);
                }
                if (value.album == null) {
                    stmt.b.bindNull(4);
                }
                else {
                    stmt.b.bindString(4, value.album);
                }
                if (value.source == null) {
                    stmt.b.bindNull(5);
                }
                else {
                    stmt.b.bindString(5, value.source);
                }
                stmt.b.bindLong(6, value.duration);
                stmt.b.bindLong(7, value.lastPlayed);
                stmt.b.bindLong(8, value.timesPlayed);
            }
        };
        this.__insertionAdapterOfBrowsingDatabaseModel = new EntityInsertionAdapter<BrowsingDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `browsing_data_table`(`id`,`url`,`mobile_type`,`visit_time`,`visit_time_utc`,`duration`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, BrowsingDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.b.bindNull(1);
                if (value.url == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.url);
                }
                if (value.mobileType == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.mobileType);
                }
                stmt.b.bindLong(4, value.visitTime);
                stmt.b.bindLong(5, value.visitTimeUtc);
                stmt.b.bindLong(6, value.duration);
            }
        };
        this.__insertionAdapterOfSharedValuesDatabaseModel = new EntityInsertionAdapter<SharedValuesDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `table_shared_values`(`id`,`table_shared_name`,`table_shared_value`) VALUES (?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, SharedValuesDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.b.bindNull(1);
                if (value.key == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.key);
                }
                // The timestamp is written into table_shared_value, the same column that
                // updateSharedValue later overwrites by name.
                stmt.b.bindLong(3, value.timestamp);
            }
        };
        this.__insertionAdapterOfSurveyAnswersDatabaseModel = new EntityInsertionAdapter<SurveyAnswersDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `sa_data_table`(`id`,`sa_type`,`sa_id`,`sa_question`,`sa_answer`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, SurveyAnswersDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.b.bindNull(1);
                if (value.questionText == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.questionText);
                }
                if (value.answerBefore == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.answerBefore);
                }
                if (value.answerAfter == null) {
                    stmt.b.bindNull(4);
                }
                else {
                    stmt.b.bindString(4, value.answerAfter);
                }
                if (value.source == null) {
                    stmt.b.bindNull(5);
                }
                else {
                    stmt.b.bindString(5, value.source);
                }
            }
        };
        this.__insertionAdapterOfNotificationsDatabaseModel = new EntityInsertionAdapter<NotificationsDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `notification_data`(`notification_id`,`notification_desc`,`Type`,`section`) VALUES (?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, NotificationsDatabaseModel value) {
                // notification_id comes from the model rather than being bound as NULL, so the
                // caller supplies the key, and a null id is written as NULL. There is no
                // requireNonNull, so a null model fails at value.notificationId.
                if (value.notificationId == null) {
                    stmt.b.bindNull(1);
                }
                else {
                    stmt.b.bindString(1, value.notificationId);
                }
                if (value.notificationDesc == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.notificationDesc);
                }
                if (value.section == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.section);
                }
                if (value.type == null) {
                    stmt.b.bindNull(4);
                }
                else {
                    stmt.b.bindString(4, value.type);
                }
            }
        };
        this.__insertionAdapterOfFacebookPostsDatabaseModel = new EntityInsertionAdapter<FacebookPostsDatabaseModel>(__db) {
            @Override
            public String c() {
                return "INSERT OR ABORT INTO `facebook_posts`(`id`,`post_text`,`post_link`,`post_url`,`type`,`created_time`,`comments`,`total`,`reactions`,`shares`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, FacebookPostsDatabaseModel value) {
                Objects.requireNonNull(value);
                stmt.b.bindNull(1);
                if (value.postText == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.postText);
                }
                if (value.postLink == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.postLink);
                }
                if (value.postUrl == null) {
                    stmt.b.bindNull(4);
                }
                else {
                    stmt.b.bindString(4, value.postUrl);
                }
                if (value.type == null) {
                    stmt.b.bindNull(5);
                }
                else {
                    stmt.b.bindString(5, value.type);
                }
                stmt.b.bindLong(6, value.createdTime);
                stmt.b.bindLong(7, value.comments);
                stmt.b.bindLong(8, value.total);
                stmt.b.bindLong(9, value.reactions);
                stmt.b.bindLong(10, value.shares);
            }
        };
        this.__insertionAdapterOfUselessInfoModel = new EntityInsertionAdapter<UselessInfoModel>(__db) {
            @Override
            public String c() {
                // The id placeholder is wrapped in nullif(?, 0), so an id of 0 is stored as NULL
                // and any other id is stored as given. For example, a model with getId() == 0
                // inserts with a NULL id, while one with id 42 inserts with id 42. If that id
                // breaks a constraint on the table, OR ABORT stops this statement and the insert
                // throws.
                return "INSERT OR ABORT INTO `useless_info`(`id`,`question`,`answer_before`,`answer_after`,`source`,`answer_number`,`updated_date`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }

            @Override
            public void e(FrameworkSQLiteStatement stmt, UselessInfoModel value) {
                // Unlike the other adapters, this one binds the model's own id instead of NULL. It
                // has no requireNonNull, so a null model fails at the getId() call.
                final long _tmp;
                _tmp = value.getId();
                stmt.b.bindLong(1, _tmp);
                if (value.getQuestion() == null) {
                    stmt.b.bindNull(2);
                }
                else {
                    stmt.b.bindString(2, value.getQuestion());
                }
                if (value.getAnswerBefore() == null) {
                    stmt.b.bindNull(3);
                }
                else {
                    stmt.b.bindString(3, value.getAnswerBefore());
                }
                if (value.getAnswerAfter() == null) {
                    stmt.b.bindNull(4);
                }
                else {
                    stmt.b.bindString(4, value.getAnswerAfter());
                }
                if (value.getSource() == null) {
                    stmt.b.bindNull(5);
                }
                else {
                    stmt.b.bindString(5, value.getSource());
                }
                stmt.b.bindDouble(6, value.getAnswerNumber());
                stmt.b.bindLong(7, value.getUpdatedDate());
            }
        };
        this.__preparedStmtOfUpdateAppUsage = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "UPDATE app_usage SET up_time = ?, day_usage = ? WHERE package_name = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__preparedStmtOfDeleteConnectedTime = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "DELETE FROM connected_time_data WHERE dataType = ?";
            }
        };
        this.__preparedStmtOfDeleteConnectedTimeGraph = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "DELETE FROM connected_time_graphdata WHERE dataType = ?";
            }
        };
        this.__preparedStmtOfDeleteBrowsingCategory = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "DELETE FROM browsing_category_data WHERE DataType = ?";
            }
        };
        this.__preparedStmtOfDeleteBrowsingUrl = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "DELETE FROM browsing_url_data WHERE DataType = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__preparedStmtOfUpdateMusicTimePlayed = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "UPDATE table_music_data SET time_played = ? WHERE time_started = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__preparedStmtOfUpdateSharedValue = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "UPDATE table_shared_values SET table_shared_value = ? WHERE table_shared_name = ?";
            }
        };
        this.__preparedStmtOfDeleteSurveyAnswer = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "DELETE FROM sa_data_table WHERE sa_id = ? AND sa_question = ?";
            }
        };
        this.__preparedStmtOfDeleteSurveyAnswers = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "DELETE FROM sa_data_table WHERE sa_id = ?";
            }
        };
        this.__preparedStmtOfClearNotifications = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "DELETE FROM notification_data";
            }
        };
        this.__preparedStmtOfDeleteNotificationsBySection = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "DELETE FROM notification_data WHERE section = ?  AND Type = ?";
            }
        };
        this.__preparedStmtOfClearFacebookPosts = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "DELETE FROM facebook_posts";
            }
        };
        this.__preparedStmtOfClearUselessInfo = new SharedSQLiteStatement(__db) {
            @Override
            public String c() {
                return "DELETE FROM useless_info";
            }
        };
    }

    /**
     * f(browsingUrl) runs between __db.c() and __db.k(). If it throws, k() is skipped, and f()
     * still runs from the finally block.
     */
    @Override
    public void insertBrowsingUrl(final BrowsingUrlDatabaseModel browsingUrl) {
        __db.b();
        __db.c();
        try {
            __insertionAdapterOfBrowsingUrlDatabaseModel.f(browsingUrl);
            __db.k();
        } finally {
            __db.f();
        }
    }

    /**
     * Sets up_time and day_usage on every row for packageName. The insert adapter always writes 0
     * into these columns, and within this class only this method changes them afterwards.
     */
    @Override
    public void updateAppUsage(final long time, final long dayUsage, final String packageName) {
        // Parameters are bound before __db.c(). A failure while binding therefore happens outside
        // the try, and __db.f() is not reached for it.
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfUpdateAppUsage.a();
        _stmt.b.bindLong(1, time);
        _stmt.b.bindLong(2, dayUsage);
        // A null packageName is bound as NULL, which "package_name = NULL" never matches, so no
        // row is updated.
        if (packageName == null) {
            _stmt.b.bindNull(3);
        }
        else {
            _stmt.b.bindString(3, packageName);
        }
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } finally {
            __db.f();
            // The a.set(false) step runs only when the acquired handle is the one held in c. Any
            // other handle returned by a() is left as is.
            if (_stmt == __preparedStmtOfUpdateAppUsage.c) {
                __preparedStmtOfUpdateAppUsage.a.set(false);
            }
        }
    }

    /**
     * Deletes every connected_time_data row of the given data type. On failure, __db.f() and
     * d(_stmt) run before the exception is rethrown. The identity check and a.set(false) after the
     * try run only when the statement completed. The update methods instead do that check in a
     * finally block, so it runs on both paths.
     */
    @Override
    public void deleteConnectedTime(final String dataType) {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfDeleteConnectedTime.a();
        // A null dataType is bound as NULL. "dataType = NULL" is never true in SQL, so the delete
        // then removes no rows. The same holds for the three delete methods below.
        if (dataType == null) {
            _stmt.b.bindNull(1);
        }
        else {
            _stmt.b.bindString(1, dataType);
        }
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } catch (Throwable e) {
            __db.f();
            __preparedStmtOfDeleteConnectedTime.d(_stmt);
            throw e;
        }
        __db.f();
        if (_stmt == __preparedStmtOfDeleteConnectedTime.c) {
            __preparedStmtOfDeleteConnectedTime.a.set(false);
        }
    }

    /**
     * Same steps as deleteConnectedTime, for connected_time_graphdata.
     */
    @Override
    public void deleteConnectedTimeGraph(final String dataType) {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfDeleteConnectedTimeGraph.a();
        if (dataType == null) {
            _stmt.b.bindNull(1);
        }
        else {
            _stmt.b.bindString(1, dataType);
        }
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } catch (Throwable e) {
            __db.f();
            __preparedStmtOfDeleteConnectedTimeGraph.d(_stmt);
            throw e;
        }
        __db.f();
        if (_stmt == __preparedStmtOfDeleteConnectedTimeGraph.c) {
            __preparedStmtOfDeleteConnectedTimeGraph.a.set(false);
        }
    }

    /**
     * Same steps as deleteConnectedTime, for browsing_category_data.
     */
    @Override
    public void deleteBrowsingCategory(final String dataType) {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfDeleteBrowsingCategory.a();
        if (dataType == null) {
            _stmt.b.bindNull(1);
        }
        else {
            _stmt.b.bindString(1, dataType);
        }
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } catch (Throwable e) {
            __db.f();
            __preparedStmtOfDeleteBrowsingCategory.d(_stmt);
            throw e;
        }
        __db.f();
        if (_stmt == __preparedStmtOfDeleteBrowsingCategory.c) {
            __preparedStmtOfDeleteBrowsingCategory.a.set(false);
        }
    }

    /**
     * Same steps as deleteConnectedTime, for browsing_url_data.
     */
    @Override
    public void deleteBrowsingUrl(final String dataType) {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfDeleteBrowsingUrl.a();
        if (dataType == null) {
            _stmt.b.bindNull(1);
        }
        else {
            _stmt.b.bindString(1, dataType);
        }
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } catch (Throwable e) {
            __db.f();
            __preparedStmtOfDeleteBrowsingUrl.d(_stmt);
            throw e;
        }
        __db.f();
        if (_stmt == __preparedStmtOfDeleteBrowsingUrl.c) {
            __preparedStmtOfDeleteBrowsingUrl.a.set(false);
        }
    }

    /**
     * Updates every row with exactly this time_started, so two entries that started at the same
     * instant both receive the new time_played.
     */
    @Override
    public void updateMusicTimePlayed(final long timePlayed, final long timeStarted) {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfUpdateMusicTimePlayed.a();
        _stmt.b.bindLong(1, timePlayed);
        _stmt.b.bindLong(2, timeStarted);
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } finally {
            __db.f();
            if (_stmt == __preparedStmtOfUpdateMusicTimePlayed.c) {
                __preparedStmtOfUpdateMusicTimePlayed.a.set(false);
            }
        }
    }

    /**
     * Sets table_shared_value on every row whose table_shared_name equals name. If no row has that
     * name, nothing changes and no row is inserted.
     */
    @Override
    public void updateSharedValue(final String name, final long value) {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfUpdateSharedValue.a();
        // Bind order follows the SQL, not the Java signature: value is placeholder 1 and name is
        // placeholder 2. Swapping them would compare names against the number.
        _stmt.b.bindLong(1, value);
        // "table_shared_name = NULL" is never true, so a null name updates nothing.
        if (name == null) {
            _stmt.b.bindNull(2);
        }
        else {
            _stmt.b.bindString(2, name);
        }
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } finally {
            __db.f();
            if (_stmt == __preparedStmtOfUpdateSharedValue.c) {
                __preparedStmtOfUpdateSharedValue.a.set(false);
            }
        }
    }

    /**
     * Deletes only rows where both sa_id and sa_question match, and a null in either argument
     * deletes nothing. deleteSurveyAnswers removes every answer for the id regardless of question.
     */
    @Override
    public void deleteSurveyAnswer(final String surveyid, final String question) {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfDeleteSurveyAnswer.a();
        if (surveyid == null) {
            _stmt.b.bindNull(1);
        }
        else {
            _stmt.b.bindString(1, surveyid);
        }
        if (question == null) {
            _stmt.b.bindNull(2);
        }
        else {
            _stmt.b.bindString(2, question);
        }
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } catch (Throwable e) {
            __db.f();
            __preparedStmtOfDeleteSurveyAnswer.d(_stmt);
            throw e;
        }
        __db.f();
        if (_stmt == __preparedStmtOfDeleteSurveyAnswer.c) {
            __preparedStmtOfDeleteSurveyAnswer.a.set(false);
        }
    }

    @Override
    public void deleteSurveyAnswers(final String surveyid) {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfDeleteSurveyAnswers.a();
        if (surveyid == null) {
            _stmt.b.bindNull(1);
        }
        else {
            _stmt.b.bindString(1, surveyid);
        }
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } catch (Throwable e) {
            __db.f();
            __preparedStmtOfDeleteSurveyAnswers.d(_stmt);
            throw e;
        }
        __db.f();
        if (_stmt == __preparedStmtOfDeleteSurveyAnswers.c) {
            __preparedStmtOfDeleteSurveyAnswers.a.set(false);
        }
    }

    /**
     * The SQL has no WHERE clause, so every notification row is removed.
     */
    @Override
    public void clearNotifications() {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfClearNotifications.a();
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } catch (Throwable e) {
            __db.f();
            __preparedStmtOfClearNotifications.d(_stmt);
            throw e;
        }
        __db.f();
        if (_stmt == __preparedStmtOfClearNotifications.c) {
            __preparedStmtOfClearNotifications.a.set(false);
        }
    }

    /**
     * Both section and Type must match, and a null in either argument deletes nothing.
     */
    @Override
    public void deleteNotificationsBySection(final String section, final String type) {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfDeleteNotificationsBySection.a();
        if (section == null) {
            _stmt.b.bindNull(1);
        }
        else {
            _stmt.b.bindString(1, section);
        }
        if (type == null) {
            _stmt.b.bindNull(2);
        }
        else {
            _stmt.b.bindString(2, type);
        }
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } catch (Throwable e) {
            __db.f();
            __preparedStmtOfDeleteNotificationsBySection.d(_stmt);
            throw e;
        }
        __db.f();
        if (_stmt == __preparedStmtOfDeleteNotificationsBySection.c) {
            __preparedStmtOfDeleteNotificationsBySection.a.set(false);
        }
    }

    /**
     * The SQL has no WHERE clause, so every facebook_posts row is removed.
     */
    @Override
    public void clearFacebookPosts() {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfClearFacebookPosts.a();
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } catch (Throwable e) {
            __db.f();
            __preparedStmtOfClearFacebookPosts.d(_stmt);
            throw e;
        }
        __db.f();
        if (_stmt == __preparedStmtOfClearFacebookPosts.c) {
            __preparedStmtOfClearFacebookPosts.a.set(false);
        }
    }

    /**
     * The SQL has no WHERE clause, so every useless_info row is removed.
     */
    @Override
    public void clearUselessInfo() {
        __db.b();
        final FrameworkSQLiteStatement _stmt = __preparedStmtOfClearUselessInfo.a();
        __db.c();
        try {
            _stmt.m();
            __db.k();
        } catch (Throwable e) {
            __db.f();
            __preparedStmtOfClearUselessInfo.d(_stmt);
            throw e;
        }
        __db.f();
        if (_stmt == __preparedStmtOfClearUselessInfo.c) {
            __preparedStmtOfClearUselessInfo.a.set(false);
        }
    }

    /**
     * Returns at most ten posts whose type is in the list and that were created after timeCreated,
     * highest total first. The three methods below build the same query and differ only in the
     * ORDER BY column.
     */
    @Override
    public Cursor getFacebookPostsByTotal(final List<String> type, final long timeCreated) {
        final StringBuilder _stringBuilder = CommonUtils.newBuilder("SELECT * FROM facebook_posts WHERE type IN (");
        // type must not be null, because size() runs before anything else. The number of IN
        // placeholders comes from this size, so it must equal the number of items bound in the
        // loop below.
        final int _inputSize = type.size();
        StringUtil.a(_stringBuilder, _inputSize);
        // The comparison is strict, so posts created exactly at timeCreated are excluded.
        _stringBuilder.append(") AND created_time > ");
        _stringBuilder.append("?");
        // Rows that share the same total come back in an order the query does not define.
        _stringBuilder.append(" ORDER BY total DESC LIMIT 10");
        final String _sql = _stringBuilder.toString();
        // There is one argument per list element plus one for timeCreated. With three types, the
        // list takes indices 1 to 3, timeCreated takes index 4, and _argCount is 4.
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.P(_sql, _argCount);
        int _argIndex = 1;
        // A null element is bound as NULL. Because "type IN (NULL)" never matches in SQL, null
        // entries select no rows.
        for (String _item : type) {
            if (_item == null) {
                _statement.R(_argIndex);
            }
            else {
                _statement.S(_argIndex, _item);
            }
            _argIndex++;
        }
        // The index is set explicitly rather than taken from the loop, so timeCreated always lands
        // just after the last list argument.
        _argIndex = 1 + _inputSize;
        _statement.Q(_argIndex, timeCreated);
        // The cursor is returned open, and closing it is left to the caller.
        final Cursor _result = __db.j(_statement);
        return _result;
    }

    /**
     * Same query as getFacebookPostsByTotal, ranked by comments.
     */
    @Override
    public Cursor getFacebookPostsByComments(final List<String> type, final long timeCreated) {
        final StringBuilder _stringBuilder = CommonUtils.newBuilder("SELECT * FROM facebook_posts WHERE type IN (");
        final int _inputSize = type.size();
        StringUtil.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND created_time > ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY comments DESC LIMIT 10");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.P(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : type) {
            if (_item == null) {
                _statement.R(_argIndex);
            }
            else {
                _statement.S(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        _statement.Q(_argIndex, timeCreated);
        final Cursor _result = __db.j(_statement);
        return _result;
    }

    /**
     * Same query as getFacebookPostsByTotal, ranked by reactions.
     */
    @Override
    public Cursor getFacebookPostsByReactions(final List<String> type, final long timeCreated) {
        final StringBuilder _stringBuilder = CommonUtils.newBuilder("SELECT * FROM facebook_posts WHERE type IN (");
        final int _inputSize = type.size();
        StringUtil.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND created_time > ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY reactions DESC LIMIT 10");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.P(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : type) {
            if (_item == null) {
                _statement.R(_argIndex);
            }
            else {
                _statement.S(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        _statement.Q(_argIndex, timeCreated);
        final Cursor _result = __db.j(_statement);
        return _result;
    }

    /**
     * Same query as getFacebookPostsByTotal, ranked by shares.
     */
    @Override
    public Cursor getFacebookPostsByShares(final List<String> type, final long timeCreated) {
        final StringBuilder _stringBuilder = CommonUtils.newBuilder("SELECT * FROM facebook_posts WHERE type IN (");
        final int _inputSize = type.size();
        StringUtil.a(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND created_time > ");
        _stringBuilder.append("?");
        _stringBuilder.append(" ORDER BY shares DESC LIMIT 10");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 1 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.P(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : type) {
            if (_item == null) {
                _statement.R(_argIndex);
            }
            else {
                _statement.S(_argIndex, _item);
            }
            _argIndex++;
        }
        _argIndex = 1 + _inputSize;
        _statement.Q(_argIndex, timeCreated);
        final Cursor _result = __db.j(_statement);
        return _result;
    }

    /**
     * Builds a model from the row the cursor is currently on. It does not move the cursor, so the
     * caller must position it first. A column missing from the cursor (index -1) is skipped, and
     * that field keeps whatever the UselessInfoModel constructor set. For example, with a cursor
     * from "SELECT question FROM useless_info", only setQuestion runs.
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
        if (_cursorIndexOfId != -1) {
            final int _tmp;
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
            _tmp_5 = cursor.getFloat(_cursorIndexOfAnswerNumber);
            _item.setAnswerNumber(_tmp_5);
        }
        if (_cursorIndexOfUpdatedDate != -1) {
            final long _tmp_6;
            _tmp_6 = (long)cursor.getLong(_cursorIndexOfUpdatedDate);
            _item.setUpdatedDate(_tmp_6);
        }
        return _item;
    }
}
