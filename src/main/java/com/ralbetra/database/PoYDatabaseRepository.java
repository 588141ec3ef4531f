/*
 * Holds one process-wide Room database and offers the app simple save, read and delete calls over
 * it. After construction, each data method casts the DAO to PoYDao_Impl. It then does one of three
 * things: uses the generated insert adapters inside an explicit transaction, calls a DAO method,
 * or runs hand-written SQL through RoomSQLiteQuery and maps cursor columns onto app models by name
 * or by position. Many reads swallow exceptions and fall back to an empty list, null, -1 or false.
 * Queries run synchronously on the calling thread.
 */
package com.ralbetra.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.ralbetra.enums.ConnectedTimeEnum;
import com.ralbetra.insights.model.UselessInfoModel;
import com.ralbetra.models.BrowserModel;
import com.ralbetra.models.BrowserSitesModel;
import com.ralbetra.models.BrowsingModel;
import com.ralbetra.models.DataNotificationModel;
import com.ralbetra.models.PhoneUsageModel;
import com.ralbetra.models.UsageGraphModel;

import java.util.ArrayList;

public class PoYDatabaseRepository {

    /**
     * Set by the constructor. Every method below casts it to PoYDao_Impl, so any other PoYDao
     * implementation assigned here makes those casts throw ClassCastException.
     */
    public PoYDao dao;

    public PoYDatabaseRepository(Context context) {
        // Double-checked locking on the shared static INSTANCE means only one database gets built,
        // even when several repositories are created at once. The inner check stops a second
        // thread from building again after it waits on the lock.
        if (PoYRoomDatabase.INSTANCE == null) {
            synchronized (PoYRoomDatabase.class) {
                if (PoYRoomDatabase.INSTANCE == null) {
                    RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(), PoYRoomDatabase.class,
                            "RalbeTra.db");
                    // The methods here query synchronously on whatever thread calls them. Without
                    // this option, Room throws when that thread is the main thread.
                    builder.allowMainThreadQueries();
                    // If no registered migration chain connects the stored schema version to the
                    // current one, Room drops and recreates the tables, and the stored rows are
                    // lost.
                    builder.fallbackToDestructiveMigration();
                    // Each migration object is registered. Room picks the chain that connects the
                    // on-disk version to the declared one.
                    builder.addMigrations(PoYRoomDatabase.migration13To1);
                    builder.addMigrations(PoYRoomDatabase.migration12To1);
                    builder.addMigrations(PoYRoomDatabase.migration11To1);
                    builder.addMigrations(PoYRoomDatabase.migration1To2);
                    builder.addMigrations(PoYRoomDatabase.migration1To3);
                    builder.addMigrations(PoYRoomDatabase.migration2To3);
                    builder.addMigrations(PoYRoomDatabase.migration2To4);
                    builder.addMigrations(PoYRoomDatabase.migration3To4);
                    PoYRoomDatabase.INSTANCE = (PoYRoomDatabase) builder.build();
                }
            }
        }
        // Every repository instance gets its DAO from the same shared database.
        dao = PoYRoomDatabase.INSTANCE.getPoYDao();
    }

    /**
     * Builds an app-usage row, with uptime going to timeSpent and dayUsage to lastUpdated, then
     * inserts it through the generated adapter in its own transaction.
     */
    public void saveAppAnalytics(String packageName, String appName, long uptime, long dayUsage) {
        AppAllyticsDatabaseModel model = new AppAllyticsDatabaseModel();
        model.packageName = packageName;
        model.appName = appName;
        model.timeSpent = uptime;
        model.lastUpdated = dayUsage;
        PoYDao_Impl impl = (PoYDao_Impl) dao;
        // Room throws IllegalStateException here if the caller is inside a suspending (coroutine)
        // transaction.
        impl.__db.assertNotSuspendingTransaction();
        impl.__db.beginTransaction();
        try {
            impl.__insertionAdapterOfAppAllyticsDatabaseModel.insert(model);
            impl.__db.setTransactionSuccessful();
        } finally {
            // If setTransactionSuccessful was never reached, for example because the insert threw,
            // endTransaction rolls the insert back. The exception still reaches the caller.
            impl.__db.endTransaction();
        }
    }

    /**
     * Adds timeSpent to both stored counters of an existing row and never creates a row. A package
     * that has no row yet is left untouched.
     */
    public void updateAppUsage(String packageName, long timeSpent) {
        PoYDao_Impl impl = (PoYDao_Impl) dao;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT id , up_time, day_usage FROM app_usage WHERE package_name = ?", 1);
        if (packageName == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, packageName);
        }
        Cursor result = impl.__db.query(statement);
        try {
            String upTime = "";
            String dayUsage = "";
            // Only the first matching row is read. If the package has duplicate rows, the later
            // ones are ignored when the new totals are computed.
            if (result.moveToFirst()) {
                upTime = result.getString(1);
                dayUsage = result.getString(2);
            }
            result.close();
            // An empty upTime means no row matched, so the method returns without writing
            // anything.
            if (upTime.equals(""))
                return;

            // parseLong throws on a non-numeric value; the catch below then skips the update.
            long newUpTime = timeSpent + Long.parseLong(upTime);
            // For example, a stored up_time of "120", a day_usage of "30" and a timeSpent of 10
            // give totals of 130 and 40, which are written back by package name.
            long newDayUsage = timeSpent + Long.parseLong(dayUsage);
            ((PoYDao_Impl) dao).updateAppUsage(newUpTime, newDayUsage, packageName);
        } catch (Exception e) {
        }
    }

    /**
     * Calls deleteSurveyAnswer; an SQLException is ignored.
     */
    public void updateSurveyQuestion(String surveyId, String question) {
        try {
            ((PoYDao_Impl) dao).deleteSurveyAnswer(surveyId, question);
        } catch (SQLException e) {
        }
    }

    /**
     * Inserts when getSharedValue reports -1, otherwise updates. A stored value of -1 looks
     * absent, so another row is inserted.
     */
    public void saveSharedValue(String name, long value) {
        if (getSharedValue(name) == -1) {
            SharedValuesDatabaseModel model = new SharedValuesDatabaseModel();
            model.key = name;
            model.sharedValue = value;
            try {
                PoYDao_Impl impl = (PoYDao_Impl) dao;
                impl.__db.assertNotSuspendingTransaction();
                impl.__db.beginTransaction();
                try {
                    impl.__insertionAdapterOfSharedValuesDatabaseModel.insert(model);
                    impl.__db.setTransactionSuccessful();
                } finally {
                    impl.__db.endTransaction();
                }
            } catch (SQLException e) {
            }
        } else {
            // In the update branch, any exception is swallowed, not just SQLException.
            try {
                ((PoYDao_Impl) dao).updateSharedValue(name, value);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns the value stored under key, or -1 when no row matches or any exception occurs. A
     * null key binds SQL NULL, and since "= NULL" is never true, the result is also -1.
     */
    public long getSharedValue(String key) {
        long value = -1;
        try {
            PoYDao_Impl impl = (PoYDao_Impl) dao;
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                    "SELECT * FROM table_shared_values WHERE table_shared_name = ?", 1);
            if (key == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, key);
            }
            Cursor query = impl.__db.query(statement);
            // If several rows share the key, the loop keeps overwriting value, so the last row
            // read wins. For example, rows holding 5 and then 9 return 9.
            while (query.moveToNext()) {
                // Index 2 is the third column of SELECT *, so the table's column order fixes where
                // the value is read.
                value = query.getLong(2);
            }
            query.close();
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Lists the browsing-category rows stored for one data type. Any exception ends reading and
     * returns the rows collected so far, which may be none.
     */
    public ArrayList<BrowserModel> getBrowsers(ConnectedTimeEnum dataType) {
        ArrayList<BrowserModel> arrBrowsingVisitsCategory = new ArrayList<>();

        try {
            // name() of an enum constant is never null, so the bindNull branch below does not run
            // for a non-null argument. A null dataType throws here and yields an empty list.
            String dataTypeName = dataType.name();
            PoYDao_Impl impl = (PoYDao_Impl) dao;
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                    "SELECT * FROM browsing_category_data WHERE DataType = ?", 1);
            if (dataTypeName == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, dataTypeName);
            }
            Cursor query = impl.__db.query(statement);
            // The loop walks the cursor by count, advancing with moveToNext after each row.
            // Columns are looked up by name, so renaming a column changes what is read.
            if (query != null && query.getCount() > 0) {
                query.moveToFirst();
                for (int cnt = 0; cnt < query.getCount(); cnt++) {
                    BrowserModel categoryModel = new BrowserModel();


                    categoryModel.setType(query.getString(query.getColumnIndex("Type")));
                    categoryModel.setVisits(query.getString(query.getColumnIndex("Visits")));
                    categoryModel.setLastBrowsingUpdateDate(query.getString(query.getColumnIndex("LastTimeUpdated")));
                    categoryModel.setBrowsingTime(query.getString(query.getColumnIndex("BrowsingTime")));
                    categoryModel.setDataType(query.getString(query.getColumnIndex("DataType")));
                    arrBrowsingVisitsCategory.add(categoryModel);
                    query.moveToNext();
                }
            }
            query.close();
        } catch (Exception e) {
        }
        return arrBrowsingVisitsCategory;
    }

    /**
     * Reads every notification row, with no filter. A failure part way through returns the
     * notifications built before it.
     */
    public ArrayList<DataNotificationModel> getNotifications() {
        ArrayList<DataNotificationModel> arrNotifications = new ArrayList<>();

        try {
            PoYDao_Impl impl = (PoYDao_Impl) dao;
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM notification_data", 0);
            Cursor query = impl.__db.query(statement);
            if (query != null && query.getCount() > 0) {
                query.moveToFirst();
                for (int cntRec = 0; cntRec < query.getCount(); cntRec++) {
                    DataNotificationModel noti = new DataNotificationModel();

                    noti.setNotificationID(query.getString(query.getColumnIndex("notification_id")));
                    noti.setNotificationDesc(query.getString(query.getColumnIndex("notification_desc")));
                    noti.setSection(query.getString(query.getColumnIndex("section")));
                    noti.setType(query.getString(query.getColumnIndex("Type")));
                    arrNotifications.add(noti);
                    query.moveToNext();
                }
            }
            query.close();

        } catch (Exception e) {
        }

        return arrNotifications;
    }

    /**
     * Returns all graph points for a data type. The query runs outside any try, so a failure there
     * reaches the caller. Mapping errors are swallowed, and the cursor is always closed in
     * finally.
     */
    public final ArrayList<UsageGraphModel> getUsageGraphs(String dataType) {
        PoYDao_Impl impl = (PoYDao_Impl) dao;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM connected_time_graphdata WHERE dataType = ?", 1);
        if (dataType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, dataType);
        }
        Cursor query = impl.__db.query(statement);
        ArrayList<UsageGraphModel> arrUsageGraphs = new ArrayList<>();

        if (query != null) {
            try {
                if (query.getCount() > 0) {
                    query.moveToFirst();
                    for (int cnt = 0; cnt < query.getCount(); cnt++) {
                        UsageGraphModel usageGraphModel = new UsageGraphModel();

                        usageGraphModel.setAvgMinute(query.getString(query.getColumnIndex("AvgMinute")));
                        usageGraphModel.setDate(query.getString(query.getColumnIndex("Date")));
                        usageGraphModel.setOthersAvgMinute(query.getString(query.getColumnIndex("OthersAvgMinute")));
                        usageGraphModel.setDataType(query.getString(query.getColumnIndex("DataType")));

                        arrUsageGraphs.add(usageGraphModel);
                        query.moveToNext();
                    }
                }
            } catch (Exception e) {
            } finally {
                query.close();
            }
        }

        return arrUsageGraphs;
    }

    /**
     * Inserts one survey answer in its own transaction. Only SQLException is swallowed; any other
     * exception, such as the suspending-transaction assertion, reaches the caller.
     */
    public void saveSurveyAnswers(String type, String surveyId, String question, String answer) {
        SurveyAnswersDatabaseModel model = new SurveyAnswersDatabaseModel();
        model.type = type;
        model.surveyId = surveyId;
        model.question = question;
        model.answer = answer;
        try {
            PoYDao_Impl impl = (PoYDao_Impl) dao;
            impl.__db.assertNotSuspendingTransaction();
            impl.__db.beginTransaction();
            try {
                impl.__insertionAdapterOfSurveyAnswersDatabaseModel.insert(model);
                impl.__db.setTransactionSuccessful();
            } finally {
                impl.__db.endTransaction();
            }
        } catch (SQLException e) {

        }
    }

    /**
     * Converts each element to a category row and inserts it. Elements must be BrowserModel
     * instances, and a ClassCastException is not caught.
     */
    public void saveBrowsers(ArrayList<?> arrBrowser) {
        try {
            for (int cnt = 0; cnt < arrBrowser.size(); cnt++) {
                BrowserModel browsingVisitsCategoryModel = (BrowserModel) arrBrowser.get(cnt);

                BrowsingCategoryDatabaseModel model = new BrowsingCategoryDatabaseModel();
                model.dataType = browsingVisitsCategoryModel.getDataType();
                model.browsingTime = browsingVisitsCategoryModel.getBrowsingTime();
                // The stored timestamp is the save time in epoch milliseconds, not any value
                // carried by the model.
                model.lastTimeUpdated = System.currentTimeMillis() + "";
                model.type = browsingVisitsCategoryModel.getType();
                model.visits = browsingVisitsCategoryModel.getVisits();


                PoYDao_Impl impl = (PoYDao_Impl) dao;
                impl.__db.assertNotSuspendingTransaction();
                impl.__db.beginTransaction();
                // Each element commits in its own transaction. With three elements and an
                // SQLException on the second, the first stays saved and the third is never
                // attempted.
                try {
                    impl.__insertionAdapterOfBrowsingCategoryDatabaseModel.insert(model);
                    impl.__db.setTransactionSuccessful();
                } finally {
                    impl.__db.endTransaction();
                }
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Same pattern as saveBrowsers, one transaction per graph point. A null list throws
     * NullPointerException to the caller, because only SQLException is caught.
     */
    public void saveUsageGraphs(ArrayList<UsageGraphModel> arrUsageGraphs) {
        try {
            for (int cnt = 0; cnt < arrUsageGraphs.size(); cnt++) {
                UsageGraphModel usageGraphModel = arrUsageGraphs.get(cnt);

                ConnectedTimeGraphDataDatabaseModel connectedTimeGraphDataDatabaseModel = new ConnectedTimeGraphDataDatabaseModel();
                connectedTimeGraphDataDatabaseModel.avgMinute = usageGraphModel.getAvgMinute();
                connectedTimeGraphDataDatabaseModel.dataType = usageGraphModel.getDataType();
                connectedTimeGraphDataDatabaseModel.date = usageGraphModel.getDate();
                connectedTimeGraphDataDatabaseModel.othersAvgMinute = usageGraphModel.getOthersAvgMinute();

                PoYDao_Impl impl = (PoYDao_Impl) dao;
                impl.__db.assertNotSuspendingTransaction();
                impl.__db.beginTransaction();
                try {
                    impl.__insertionAdapterOfConnectedTimeGraphDataDatabaseModel.insert(connectedTimeGraphDataDatabaseModel);
                    impl.__db.setTransactionSuccessful();
                } finally {
                    impl.__db.endTransaction();
                }
            }
        } catch (SQLException e) {
        }
    }

    /**
     * Saves the summary row and then its graph points. lastTimeUpdated is set to the current time
     * rather than copied from the model.
     */
    public void savePhoneUsage(PhoneUsageModel phoneUsageModel) {
        ConnectedTimeDatabaseModel connectedTimeDatabaseModel = new ConnectedTimeDatabaseModel();
        connectedTimeDatabaseModel.othersAverageAppTime = phoneUsageModel.getOthersAverageAppTime();
        connectedTimeDatabaseModel.othersAveragePhoneTime = phoneUsageModel.getOthersAveragePhoneTime();
        connectedTimeDatabaseModel.userAverageAppTime = phoneUsageModel.getUserAverageAppTime();
        connectedTimeDatabaseModel.userAveragePhoneTime = phoneUsageModel.getUserAveragePhoneTime();
        connectedTimeDatabaseModel.lastTimeUpdated = System.currentTimeMillis() + "";
        connectedTimeDatabaseModel.dataType = phoneUsageModel.getDataType();
        try {
            PoYDao_Impl impl = (PoYDao_Impl) dao;
            impl.__db.assertNotSuspendingTransaction();
            impl.__db.beginTransaction();
            try {
                impl.__insertionAdapterOfConnectedTimeDatabaseModel.insert(connectedTimeDatabaseModel);
                impl.__db.setTransactionSuccessful();
            } finally {
                impl.__db.endTransaction();
            }
            // This call runs only after the summary transaction has committed, so the graph
            // inserts are separate transactions. If the summary insert throws SQLException, the
            // graphs are skipped.
            saveUsageGraphs(phoneUsageModel.getArrUsageGraphs());
        } catch (SQLException ignored) {
        }
    }


    /**
     * Returns null when no summary row exists for the enum's name. Each row also loads that type's
     * graph points through getUsageGraphs.
     */
    public PhoneUsageModel getPhoneUsage(ConnectedTimeEnum connectedTimeEnum) {
        String dataType = connectedTimeEnum.name();
        PoYDao_Impl impl = (PoYDao_Impl) dao;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                "SELECT * FROM connected_time_data WHERE dataType = ?", 1);
        if (dataType == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, dataType);
        }
        Cursor cursor = impl.__db.query(statement);
        PhoneUsageModel phoneUsageModel = null;

        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // A new model is created on every pass, so with several rows only the last one
                    // is returned.
                    for (int cnt = 0; cnt < cursor.getCount(); cnt++) {
                        phoneUsageModel = new PhoneUsageModel();

                        phoneUsageModel.setUserAveragePhoneTime(cursor.getString(cursor.getColumnIndex("UserAveragePhoneTime")));
                        phoneUsageModel.setUserAverageAppTime(cursor.getString(cursor.getColumnIndex("UserAverageAppTime")));
                        phoneUsageModel.setOthersAveragePhoneTime(cursor.getString(cursor.getColumnIndex("OthersAveragePhoneTime")));
                        phoneUsageModel.setOthersAverageAppTime(cursor.getString(cursor.getColumnIndex("OthersAverageAppTime")));
                        phoneUsageModel.setLastTimeUpdated(cursor.getString(cursor.getColumnIndex("LastTimeUpdated")));
                        // The nested query opens a second cursor while this one is still open, and
                        // it repeats the same graph lookup once per summary row.
                        phoneUsageModel.setArrUsageGraphs(getUsageGraphs(connectedTimeEnum.name()));

                        cursor.moveToNext();
                    }
                }
            } catch (Exception ignored) {
            } finally {
                cursor.close();
            }
        }
        return phoneUsageModel;
    }

    /**
     * Copies one visit into a row and inserts it in a single transaction, swallowing SQLException.
     */
    public void saveBrowsing(BrowsingModel browsingData) {
        try {
            BrowsingDatabaseModel browsingDatabaseModel = new BrowsingDatabaseModel();

            browsingDatabaseModel.duration = browsingData.getDuration();
            browsingDatabaseModel.mobileType = browsingData.getMobileType();
            browsingDatabaseModel.visitTimeUtc = browsingData.getVisitTimeUtc();
            browsingDatabaseModel.url = browsingData.getUrl();
            browsingDatabaseModel.visitTime = browsingData.getVisitTime();

            PoYDao_Impl impl = (PoYDao_Impl) dao;
            impl.__db.assertNotSuspendingTransaction();
            impl.__db.beginTransaction();
            try {
                impl.__insertionAdapterOfBrowsingDatabaseModel.insert(browsingDatabaseModel);
                impl.__db.setTransactionSuccessful();
            } finally {
                impl.__db.endTransaction();
            }
        } catch (SQLException e) {

        }
    }

    /**
     * Inserts each element through the DAO's insertBrowsingUrl rather than an adapter. The first
     * exception of any kind stops the loop, and earlier elements stay saved.
     */
    public void saveBrowserSites(ArrayList<?> arrBrowserSites) {
        try {
            for (int cnt = 0; cnt < arrBrowserSites.size(); cnt++) {
                BrowserSitesModel browsingVisitsURLHomeModel = (BrowserSitesModel) arrBrowserSites.get(cnt);

                BrowsingUrlDatabaseModel browsingUrlDatabaseModel = new BrowsingUrlDatabaseModel();

                browsingUrlDatabaseModel.dataType = browsingVisitsURLHomeModel.getDataType();
                browsingUrlDatabaseModel.title = browsingVisitsURLHomeModel.getTitle();
                browsingUrlDatabaseModel.type = browsingVisitsURLHomeModel.getType();
                browsingUrlDatabaseModel.url = browsingVisitsURLHomeModel.getUrl();
                browsingUrlDatabaseModel.visits = browsingVisitsURLHomeModel.getVisits();

                ((PoYDao_Impl) dao).insertBrowsingUrl(browsingUrlDatabaseModel);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the summary rows and then the graph rows for one data type. The two deletes are not
     * wrapped in a shared transaction, so if the second throws, the first stays done and false is
     * returned.
     */
    public boolean deleteAllData(ConnectedTimeEnum connectedTimeEnum) {
        try {
            ((PoYDao_Impl) dao).deleteConnectedTime(connectedTimeEnum.name());
            ((PoYDao_Impl) dao).deleteConnectedTimeGraph(connectedTimeEnum.name());

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The lock is this repository instance only. Other instances share the database but not this
     * monitor.
     */
    public synchronized boolean deleteDataByType(ConnectedTimeEnum connectedTimeEnum) {
        try {
            ((PoYDao_Impl) dao).deleteBrowsingUrl(connectedTimeEnum.name());
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    // True when any stored answer for the question satisfies the operator against the criteria.
    public boolean checkSurveyAnswer(String question, String opr, String criteria, String uId) {
        // Answers are matched on both question and uId. An empty result makes every operator below
        // return false.
        try {
            PoYDao_Impl impl = (PoYDao_Impl) dao;
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                    "SELECT * FROM sa_data_table WHERE sa_question = ? AND sa_id = ?", 2);
            if (question == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, question);
            }
            if (uId == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, uId);
            }
            try (Cursor cursor = impl.__db.query(statement)) {
                ArrayList<String> visitsList = new ArrayList<>();

                // Index 4 is the fifth column of SELECT *, so the table's column order decides
                // which value is compared.
                while (cursor.moveToNext()) {
                    // Add item to the list
                    visitsList.add(cursor.getString(4));
                }

                // A null opr throws and is caught, giving false. An unrecognised opr falls out of
                // the switch and also returns false.
                switch (opr) {
                    case "notempty":
                        for (String s : visitsList) {
                            if (!TextUtils.isEmpty(s))
                                return true;
                        }
                        return false;

                    case "empty":
                        for (String s : visitsList) {
                            if (TextUtils.isEmpty(s))
                                return true;
                        }
                        return false;

                    // Both sides are parsed as doubles. Answers ["3","7"] with criteria "5" return
                    // true because 7 > 5. Answers ["abc","7"] throw NumberFormatException on "abc"
                    // first, so the result is false.
                    case ">":
                        for (String s : visitsList) {
                            if (Double.parseDouble(s) > Double.parseDouble(criteria))
                                return true;
                        }
                        return false;

                    case "<":
                        for (String s : visitsList) {
                            if (Double.parseDouble(s) < Double.parseDouble(criteria))
                                return true;
                        }
                        return false;

                    case "contains":
                        for (String s : visitsList) {
                            if (s.contains(criteria))
                                return true;
                        }
                        return false;

                    // True as soon as any single answer lacks criteria; not every answer has to
                    // lack it. The same any-match rule applies to the not-equal case below.
                    case "notcontains":
                        for (String s : visitsList) {
                            if (!s.contains(criteria))
                                return true;
                        }
                        return false;

                    // The comparison ignores case, so a stored "Yes" matches a criteria of "yes".
                    case "=":
                    case "==":
                    case "equal":
                        for (String s : visitsList) {
                            if (s.equalsIgnoreCase(criteria))
                                return true;
                        }
                        return false;

                    case "!=":
                    case "<>":
                    case "notequal":
                        for (String s : visitsList) {
                            if (!s.equalsIgnoreCase(criteria))
                                return true;
                        }
                        return false;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Returns URL rows for a data type whose Type matches a LIKE pattern derived from url. An
     * empty or null url throws before the query, and the result is an empty list.
     */
    public ArrayList<BrowserSitesModel> getBrowserSites(ConnectedTimeEnum connectedTimeEnum, String url) {
        ArrayList<BrowserSitesModel> arrBrowserSites = new ArrayList<>();

        try {
            String dataType = connectedTimeEnum.name();
            // The first character is dropped and "%" is prefixed. For example, "/news" becomes
            // "%news", which matches any Type ending in "news". For ASCII text, SQLite's LIKE
            // ignores case.
            String urlPattern = "%" + url.substring(1);
            PoYDao_Impl impl = (PoYDao_Impl) dao;
            RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(
                    "SELECT * FROM browsing_url_data WHERE DataType = ? AND Type LIKE ?", 2);
            if (dataType == null) {
                statement.bindNull(1);
            } else {
                statement.bindString(1, dataType);
            }
            if (urlPattern == null) {
                statement.bindNull(2);
            } else {
                statement.bindString(2, urlPattern);
            }
            Cursor query = impl.__db.query(statement);
            if (query != null && query.getCount() > 0) {
                query.moveToFirst();
                for (int cnt = 0; cnt < query.getCount(); cnt++) {
                    BrowserSitesModel browsingURLHomeModel = new BrowserSitesModel();

                    browsingURLHomeModel.setTitle(query.getString(query.getColumnIndex("Title")));
                    browsingURLHomeModel.setUrl(query.getString(query.getColumnIndex("Url")));
                    browsingURLHomeModel.setVisits(query.getString(query.getColumnIndex("Visits")));
                    browsingURLHomeModel.setDataType(query.getString(query.getColumnIndex("DataType")));
                    arrBrowserSites.add(browsingURLHomeModel);
                    query.moveToNext();
                }
            }
            query.close();
        } catch (Exception e) {
        }

        return arrBrowserSites;
    }

    /**
     * Reads every row through impl.readUselessInfo. Exceptions are not caught, so a failed query
     * or mapping reaches the caller.
     */
    public ArrayList<UselessInfoModel> getUselessInfo() {
        PoYDao_Impl impl = (PoYDao_Impl) dao;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM useless_info", 0);
        impl.__db.assertNotSuspendingTransaction();
        // Passing false for maybeCopy returns the cursor directly instead of copying it.
        Cursor cursor = DBUtil.query(impl.__db, statement, false);
        ArrayList<UselessInfoModel> arrUselessInfo;
        try {
            arrUselessInfo = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                arrUselessInfo.add(impl.readUselessInfo(cursor));
            }
        } finally {
            cursor.close();
            // The statement goes back to RoomSQLiteQuery's shared pool, so it must not be used
            // after this point.
            statement.release();
        }
        return arrUselessInfo;
    }

}
