/*
 * Room database definition for the app's tables, exposing one DAO through an abstract getter and a
 * set of schema migrations. Each migration's migrate body calls one or both static helpers. One
 * helper drops and recreates the survey and notification tables; the other creates the posts and
 * info tables only if they are absent. Several migrations lower the version to 1 and reuse the
 * first helper, so every path through them ends with new, empty survey and notification tables.
 * The migrations are public static constants, so they can be passed to the database builder.
 */
package com.ralbetra.database;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class PoYRoomDatabase extends RoomDatabase {

    /**
     * Static slot for a shared instance; nothing in this class assigns or reads it.
     */
    public static PoYRoomDatabase INSTANCE;

    /**
     * Implemented by the Room-generated subclass to return the data access object.
     */
    public abstract PoYDao getPoYDao();

    /**
     * Migration from version 13 to version 1
     */
    public static final Migration migration13To1 = new Migration(13, 1) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createSurveyAndNotificationTables(database);
        }
    };

    /**
     * Migration from version 12 to version 1
     */
    public static final Migration migration12To1 = new Migration(12, 1) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createSurveyAndNotificationTables(database);
        }
    };

    /**
     * Migration from version 11 to version 1
     */
    public static final Migration migration11To1 = new Migration(11, 1) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createSurveyAndNotificationTables(database);
        }
    };

    /**
     * Migration from version 1 to version 2
     */
    public static final Migration migration1To2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createSurveyAndNotificationTables(database);
        }
    };

    /**
     * Migration from version 1 to version 3
     */
    public static final Migration migration1To3 = new Migration(1, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Survey and notification tables are reset first, then the posts and info tables are
            // added, which matches the 1 to 2 and 2 to 3 steps run together.
            createSurveyAndNotificationTables(database);
            createFacebookPostsAndUselessInfoTables(database);
        }
    };

    /**
     * Migration from version 2 to version 3
     */
    public static final Migration migration2To3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createFacebookPostsAndUselessInfoTables(database);
        }
    };

    /**
     * Migration method to drop and create Survey and Notification tables
     *
     * @param database database
     */

    public static void createSurveyAndNotificationTables(SupportSQLiteDatabase database) {
        // Dropping before creating discards all existing survey and notification rows, so the IF
        // NOT EXISTS clauses below always build the tables anew.
        database.execSQL("DROP TABLE IF EXISTS survey_data_table");
        database.execSQL("DROP TABLE IF EXISTS notification_data");
        // Each CREATE has its own try block, so an exception from the survey table is caught and
        // ignored and the notification table is still attempted.
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS survey_data_table (id INTEGER PRIMARY KEY AUTOINCREMENT, survey_title TEXT NOT NULL, survey_user_status TEXT NOT NULL, survey_reward TEXT NOT NULL, survey_id TEXT NOT NULL, survey_duration TEXT NOT NULL, survey_description TEXT NOT NULL, survey_type TEXT NOT NULL, survey_template TEXT NOT NULL, survey_has_browser INTEGER DEFAULT 0 NOT NULL, survey_has_mobile INTEGER DEFAULT 0 NOT NULL, survey_has_social INTEGER DEFAULT 0 NOT NULL, survey_spots TEXT NOT NULL, survey_info TEXT NOT NULL, survey_connections INTEGER DEFAULT 0 NOT NULL, survey_end_date TEXT NOT NULL, survey_code TEXT NOT NULL, survey_url TEXT NOT NULL, is_expired TEXT NOT NULL )");
        } catch (Exception e) {
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS notification_data (notification_id TEXT NOT NULL PRIMARY KEY , notification_desc TEXT NOT NULL, section TEXT NOT NULL, Type TEXT NOT NULL )");
        } catch (Exception e) {
        }
    }

    /**
     * Migration method to create Facebook Posts and Useless Info tables
     *
     * @param database database
     */

    public static void createFacebookPostsAndUselessInfoTables(SupportSQLiteDatabase database) {
        try {
            // Unlike the survey helper, nothing is dropped here, so existing posts and info tables
            // keep their rows and the CREATE does nothing.
            database.execSQL("CREATE TABLE IF NOT EXISTS facebook_posts (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, post_text TEXT, post_link TEXT, post_url TEXT, type TEXT, created_time INTEGER DEFAULT 0 NOT NULL, comments INTEGER DEFAULT 0 NOT NULL, total INTEGER DEFAULT 0 NOT NULL, reactions INTEGER DEFAULT 0 NOT NULL, shares INTEGER DEFAULT 0 NOT NULL)");
        } catch (Exception e) {
        }
        try {
            database.execSQL("CREATE TABLE IF NOT EXISTS useless_info (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, question TEXT, answer_before TEXT, answer_after TEXT, source TEXT, answer_number FLOAT DEFAULT 0 NOT NULL, updated_date INTEGER DEFAULT 0 NOT NULL )");
        } catch (Exception e) {
        }
    }

    /**
     * Migration from version 2 to version 4
     */
    public static final Migration migration2To4 = new Migration(2, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            createFacebookPostsAndUselessInfoTables(database);
        }
    };

    /**
     * Migration from version 3 to version 4, no schema changes
     */
    public static final Migration migration3To4 = new Migration(3, 4) {
        // Empty body: Room only records the new version number.
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };
}
