/*
 * Defines the concrete SQLite schema behind PoYRoomDatabase for Room: fourteen tables of usage
 * times, connected-time figures, browsing records, locations, notification cards, music plays,
 * question and answer rows, posts and short question records. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates those tables. The same table names are
 * repeated in createInvalidationTracker, createAllTables, dropAllTables, validateMigration and
 * clearAllTables, so an added or renamed table has to change in all of them together. Room calls
 * createInvalidationTracker and createOpenHelper while building the database, and onOpen later
 * stores the opened connection in mDatabase and starts change tracking. Data access goes through a
 * single lazily created PoYDao_Impl returned by getPoYDao.
 */
package com.ralbetra.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Final subclass that fills in the abstract hooks of PoYRoomDatabase; mDatabase, mCallbacks and
 * the transaction methods used below belong to the base RoomDatabase.
 */
public final class PoYRoomDatabase_Impl extends PoYRoomDatabase {
  /**
   * Cached DAO, null until the first getPoYDao call. It is volatile so the unsynchronized read in
   * getPoYDao sees a fully built PoYDao_Impl once another thread has assigned it.
   */
  public volatile PoYDao dao;

  /**
   * Builds the tracker that reports which tables changed to observers. Both maps are empty because
   * createAllTables declares no views and no full-text shadow tables, so only the fourteen base
   * table names are registered; a table left out of this list could not be observed through the
   * tracker.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "app_usage", "connected_time_data","connected_time_graphdata","browsing_category_data","browsing_url_data","location_data","server_notifications_data","table_music_data","browsing_data_table","table_shared_values","sa_data_table","notification_data","facebook_posts","useless_info");
  }

  /**
   * Returns the open helper made by the configured factory, with a RoomOpenHelper as its callback;
   * that callback drives the delegate methods below when the file is created, opened, upgraded or
   * checked.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 4 goes to the delegate, and the two strings after the delegate are the
    // identity hash and a legacy hash that RoomOpenHelper checks against room_master_table on
    // open. The first equals the value createAllTables writes, so a fresh file matches itself; the
    // DDL, validateMigration, the version and the hash have to change together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Creates every entity table plus room_master_table. Each statement uses IF NOT EXISTS, so
      // on a file that already holds some tables only the absent ones are made, and an existing
      // table is not checked against the columns listed.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // INTEGER PRIMARY KEY AUTOINCREMENT means inserting a null id makes SQLite assign one
        // larger than any id ever used in this table, tracked in sqlite_sequence, so ids of
        // deleted rows are never handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_usage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `app_name` TEXT NOT NULL, `package_name` TEXT NOT NULL, `up_time` INTEGER NOT NULL, `day_usage` INTEGER NOT NULL, `time_used` INTEGER NOT NULL, `updated_time` INTEGER NOT NULL)");
        // All six value columns are TEXT NOT NULL, so these times and averages are stored as
        // strings and an insert with any of them null fails; ordering on them compares text, so
        // '9' sorts after '10'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `connected_time_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `UserAveragePhoneTime` TEXT NOT NULL, `UserAverageAppTime` TEXT NOT NULL, `OthersAveragePhoneTime` TEXT NOT NULL, `OthersAverageAppTime` TEXT NOT NULL, `LastTimeUpdated` TEXT NOT NULL, `DataType` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `connected_time_graphdata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Date` TEXT NOT NULL, `OthersAvgMinute` TEXT NOT NULL, `AvgMinute` TEXT NOT NULL, `DataType` TEXT NOT NULL)");
        // Visits and BrowsingTime are TEXT too, so counts here are strings rather than numbers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `browsing_category_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Type` TEXT NOT NULL, `Visits` TEXT NOT NULL, `LastTimeUpdated` TEXT NOT NULL, `BrowsingTime` TEXT NOT NULL, `DataType` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `browsing_url_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Title` TEXT NOT NULL, `Url` TEXT NOT NULL, `Visits` TEXT NOT NULL, `Type` TEXT NOT NULL, `DataType` TEXT NOT NULL)");
        // longitude and latitude are TEXT, so coordinates round-trip as whatever string was
        // stored, with no numeric check by SQLite.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `location_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `longitude` TEXT NOT NULL, `latitude` TEXT NOT NULL, `locationDayTime` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `server_notifications_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `card_id` TEXT NOT NULL, `image_url` TEXT NOT NULL, `image_text` TEXT NOT NULL, `middle_text` TEXT NOT NULL, `bottom_left_text` TEXT NOT NULL, `bottom_right_text` TEXT NOT NULL, `user_reply` TEXT NOT NULL, `dismissed_on` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_music_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `album_name` TEXT NOT NULL, `track_name` TEXT NOT NULL, `music_player` TEXT NOT NULL, `artist_name` TEXT NOT NULL, `song_duration` INTEGER NOT NULL, `time_started` INTEGER NOT NULL, `time_played` INTEGER NOT NULL)");
        // Unlike browsing_url_data, the times and duration here are INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `browsing_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `url` TEXT NOT NULL, `mobile_type` TEXT NOT NULL, `visit_time` INTEGER NOT NULL, `visit_time_utc` INTEGER NOT NULL, `duration` INTEGER NOT NULL)");
        // Holds one TEXT name and one INTEGER value per row; nothing in the DDL makes
        // table_shared_name unique, so the same name can appear in several rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_shared_values` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `table_shared_name` TEXT NOT NULL, `table_shared_value` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `sa_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sa_type` TEXT NOT NULL, `sa_id` TEXT NOT NULL, `sa_question` TEXT NOT NULL, `sa_answer` TEXT NOT NULL)");
        // notification_data is the only table keyed by a caller-supplied TEXT column instead of an
        // AUTOINCREMENT id, so a second row with an existing notification_id violates the primary
        // key rather than getting a new row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_data` (`notification_id` TEXT NOT NULL, `notification_desc` TEXT NOT NULL, `Type` TEXT NOT NULL, `section` TEXT NOT NULL, PRIMARY KEY(`notification_id`))");
        // Only this table and useless_info declare id NOT NULL and leave their TEXT columns
        // nullable; validateMigration mirrors both choices, so a row with a null post_text is
        // accepted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `facebook_posts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `post_text` TEXT, `post_link` TEXT, `post_url` TEXT, `type` TEXT, `created_time` INTEGER NOT NULL, `comments` INTEGER NOT NULL, `total` INTEGER NOT NULL, `reactions` INTEGER NOT NULL, `shares` INTEGER NOT NULL)");
        // answer_number is the only REAL column in the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `useless_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `question` TEXT, `answer_before` TEXT, `answer_after` TEXT, `source` TEXT, `answer_number` REAL NOT NULL, `updated_date` INTEGER NOT NULL)");
        // room_master_table stores the schema identity that RoomOpenHelper reads on open.
        // dropAllTables does not drop it, so it survives a destructive reset.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps one row, so running createAllTables again
        // overwrites the stored hash instead of adding a second row. The value must equal the
        // first hash given to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"cb42373e3a6b9cecf2189de260829157\")");
      }

      // Drops the fourteen entity tables, each guarded by IF EXISTS so a partly created file does
      // not make the call fail; RoomOpenHelper uses it for a destructive migration when one is
      // allowed, which discards every stored row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `app_usage`");
        _db.execSQL("DROP TABLE IF EXISTS `connected_time_data`");
        _db.execSQL("DROP TABLE IF EXISTS `connected_time_graphdata`");
        _db.execSQL("DROP TABLE IF EXISTS `browsing_category_data`");
        _db.execSQL("DROP TABLE IF EXISTS `browsing_url_data`");
        _db.execSQL("DROP TABLE IF EXISTS `location_data`");
          _db.execSQL("DROP TABLE IF EXISTS `server_notifications_data`");
          _db.execSQL("DROP TABLE IF EXISTS `table_music_data`");
          _db.execSQL("DROP TABLE IF EXISTS `browsing_data_table`");
          _db.execSQL("DROP TABLE IF EXISTS `table_shared_values`");
          _db.execSQL("DROP TABLE IF EXISTS `sa_data_table`");
          _db.execSQL("DROP TABLE IF EXISTS `notification_data`");
          _db.execSQL("DROP TABLE IF EXISTS `facebook_posts`");
          _db.execSQL("DROP TABLE IF EXISTS `useless_info`");
      }

      // Forwards first-time creation to each RoomDatabase.Callback registered on the builder. The
      // list is read once into a local and is null when none were added; a callback that throws
      // ends the loop, so later callbacks are not called.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          final int _size = _callbacks.size();
          for (int i = 0; i < _size; i++) {
            _callbacks.get(i).onCreate(_db);
          }
        }
      }

      // Stores the connection in mDatabase before the invalidation tracker is set up on it, and
      // only then gives registered callbacks onOpen, so they see a database whose change tracking
      // is already in place.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;

        internalInitInvalidationTracker(_db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          final int _size = _callbacks.size();
          for (int i = 0; i < _size; i++) {
            _callbacks.get(i).onOpen(_db);
          }
        }
      }

      // Runs before migrations and removes the sync triggers Room makes for full-text tables;
      // createAllTables declares no such table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // After a migration, compares each table's expected shape with what the file holds, in
      // createAllTables order. Each check sits in the else branch of the one before, so the first
      // mismatch throws IllegalStateException with both layouts and no later table is read. A
      // migration that changes a column type, nullability or key without updating the maps here
      // makes that migration fail.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 7 matches the column count. Each Column gets name, declared type, notNull and
        // primary-key position, where 0 means not in the key and 1 means the first key column.
        final HashMap<String, TableInfo.Column> _columnsApps = new HashMap<String, TableInfo.Column>(7);
        // notNull is false because the DDL writes INTEGER PRIMARY KEY AUTOINCREMENT without NOT
        // NULL; true here would not match the layout read back from the created table.
        _columnsApps.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsApps.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0));
        _columnsApps.put("package_name", new TableInfo.Column("package_name", "TEXT", true, 0));
        _columnsApps.put("up_time", new TableInfo.Column("up_time", "INTEGER", true, 0));
        _columnsApps.put("day_usage", new TableInfo.Column("day_usage", "INTEGER", true, 0));
        _columnsApps.put("time_used", new TableInfo.Column("time_used", "INTEGER", true, 0));
        _columnsApps.put("updated_time", new TableInfo.Column("updated_time", "INTEGER", true, 0));

        // These empty sets state that the table has no foreign keys and no indices, matching the
        // DDL.
        final HashSet<TableInfo.ForeignKey> _foreignKeysApps = new HashSet<TableInfo.ForeignKey>(0);

        final HashSet<TableInfo.Index> _indicesApps = new HashSet<TableInfo.Index>(0);

        final TableInfo _infoApps = new TableInfo("app_usage", _columnsApps, _foreignKeysApps, _indicesApps);

        // Reads the live layout of the table from the opened file, the value compared with the
        // expected description.
        final TableInfo _existingApps = TableInfo.read(_db, "app_usage");
        // The exception message carries the expected and found layouts; the class name inside it
        // is only text for whoever reads the error.
        if (!_infoApps.equals(_existingApps)) {
          throw new IllegalStateException("Migration didn't properly handle app_usage(com.ralbetra.database.AppAllyticsDatabaseModel).\n"
                  + " Expected:\n" + _infoApps + "\n"
                  + " Found:\n" + _existingApps);
        } else {

        // Same pattern for connected_time_data: seven columns, the id key plus six TEXT NOT NULL
        // values.
        final HashMap<String, TableInfo.Column> _columnsConnectedTime = new HashMap<String, TableInfo.Column>(7);
        _columnsConnectedTime.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsConnectedTime.put("UserAveragePhoneTime", new TableInfo.Column("UserAveragePhoneTime", "TEXT", true, 0));
        _columnsConnectedTime.put("UserAverageAppTime", new TableInfo.Column("UserAverageAppTime", "TEXT", true, 0));
        _columnsConnectedTime.put("OthersAveragePhoneTime", new TableInfo.Column("OthersAveragePhoneTime", "TEXT", true, 0));
        _columnsConnectedTime.put("OthersAverageAppTime", new TableInfo.Column("OthersAverageAppTime", "TEXT", true, 0));
        _columnsConnectedTime.put("LastTimeUpdated", new TableInfo.Column("LastTimeUpdated", "TEXT", true, 0));
          _columnsConnectedTime.put("DataType", new TableInfo.Column("DataType", "TEXT", true, 0));

        final HashSet<TableInfo.ForeignKey> _foreignKeysConnectedTime = new HashSet<TableInfo.ForeignKey>(0);

        final HashSet<TableInfo.Index> _indicesConnectedTime = new HashSet<TableInfo.Index>(0);

        final TableInfo _infoConnectedTime = new TableInfo("connected_time_data", _columnsConnectedTime, _foreignKeysConnectedTime, _indicesConnectedTime);

        final TableInfo _existingConnectedTime = TableInfo.read(_db, "connected_time_data");
        if (!_infoConnectedTime.equals(_existingConnectedTime)) {
          throw new IllegalStateException("Migration didn't properly handle connected_time_data(com.ralbetra.database.ConnectedTimeDatabaseModel).\n"
                  + " Expected:\n" + _infoConnectedTime + "\n"
                  + " Found:\n" + _existingConnectedTime);
        } else {

        // connected_time_graphdata: five entries, the id key and four TEXT NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsConnectedGraphData = new HashMap<String, TableInfo.Column>(5);
        _columnsConnectedGraphData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsConnectedGraphData.put("Date", new TableInfo.Column("Date", "TEXT", true, 0));
        _columnsConnectedGraphData.put("OthersAvgMinute", new TableInfo.Column("OthersAvgMinute", "TEXT", true, 0));
        _columnsConnectedGraphData.put("AvgMinute", new TableInfo.Column("AvgMinute", "TEXT", true, 0));
        _columnsConnectedGraphData.put("DataType", new TableInfo.Column("DataType", "TEXT", true, 0));

        final HashSet<TableInfo.ForeignKey> _foreignKeysConnectedGraphData = new HashSet<TableInfo.ForeignKey>(0);

        final HashSet<TableInfo.Index> _indicesConnectedGraphData = new HashSet<TableInfo.Index>(0);

        final TableInfo _infoConnectedGraphData = new TableInfo("connected_time_graphdata", _columnsConnectedGraphData, _foreignKeysConnectedGraphData, _indicesConnectedGraphData);

        final TableInfo _existingConnectedGraphData = TableInfo.read(_db, "connected_time_graphdata");
        if (!_infoConnectedGraphData.equals(_existingConnectedGraphData)) {
          throw new IllegalStateException("Migration didn't properly handle connected_time_graphdata(com.ralbetra.database.ConnectedTimeGraphDataDatabaseModel).\n"
                  + " Expected:\n" + _infoConnectedGraphData + "\n"
                  + " Found:\n" + _existingConnectedGraphData);
        } else {

        // browsing_category_data: six entries, the id key and five TEXT NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsBrowsingCategoryData = new HashMap<String, TableInfo.Column>(6);
        _columnsBrowsingCategoryData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBrowsingCategoryData.put("Type", new TableInfo.Column("Type", "TEXT", true, 0));
        _columnsBrowsingCategoryData.put("Visits", new TableInfo.Column("Visits", "TEXT", true, 0));
        _columnsBrowsingCategoryData.put("LastTimeUpdated", new TableInfo.Column("LastTimeUpdated", "TEXT", true, 0));
        _columnsBrowsingCategoryData.put("BrowsingTime", new TableInfo.Column("BrowsingTime", "TEXT", true, 0));
        _columnsBrowsingCategoryData.put("DataType", new TableInfo.Column("DataType", "TEXT", true, 0));

        final HashSet<TableInfo.ForeignKey> _foreignKeysBrowsingCategoryData = new HashSet<TableInfo.ForeignKey>(0);

        final HashSet<TableInfo.Index> _indicesBrowsingCategoryData = new HashSet<TableInfo.Index>(0);

        final TableInfo _infoBrowsingCategoryData = new TableInfo("browsing_category_data", _columnsBrowsingCategoryData, _foreignKeysBrowsingCategoryData, _indicesBrowsingCategoryData);

        final TableInfo _existingBrowsingCategoryData = TableInfo.read(_db, "browsing_category_data");
        if (!_infoBrowsingCategoryData.equals(_existingBrowsingCategoryData)) {
          throw new IllegalStateException("Migration didn't properly handle browsing_category_data(com.ralbetra.database.BrowsingCategoryDatabaseModel).\n"
                  + " Expected:\n" + _infoBrowsingCategoryData + "\n"
                  + " Found:\n" + _existingBrowsingCategoryData);
        } else {

        // browsing_url_data uses six entries, the id key and five TEXT NOT NULL columns.
        final HashMap<String, TableInfo.Column> _columnsBrowsingTopUrlData = new HashMap<String, TableInfo.Column>(6);
        _columnsBrowsingTopUrlData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBrowsingTopUrlData.put("Title", new TableInfo.Column("Title", "TEXT", true, 0));
        _columnsBrowsingTopUrlData.put("Url", new TableInfo.Column("Url", "TEXT", true, 0));
        _columnsBrowsingTopUrlData.put("Visits", new TableInfo.Column("Visits", "TEXT", true, 0));
        _columnsBrowsingTopUrlData.put("Type", new TableInfo.Column("Type", "TEXT", true, 0));
        _columnsBrowsingTopUrlData.put("DataType", new TableInfo.Column("DataType", "TEXT", true, 0));

        final HashSet<TableInfo.ForeignKey> _foreignKeysBrowsingTopUrlData = new HashSet<TableInfo.ForeignKey>(0);

        final HashSet<TableInfo.Index> _indicesBrowsingTopUrlData = new HashSet<TableInfo.Index>(0);

        final TableInfo _infoBrowsingTopUrlData = new TableInfo("browsing_url_data", _columnsBrowsingTopUrlData, _foreignKeysBrowsingTopUrlData, _indicesBrowsingTopUrlData);

        final TableInfo _existingBrowsingTopUrlData = TableInfo.read(_db, "browsing_url_data");
        if (!_infoBrowsingTopUrlData.equals(_existingBrowsingTopUrlData)) {
          throw new IllegalStateException("Migration didn't properly handle browsing_url_data(com.ralbetra.database.BrowsingUrlDatabaseModel).\n"
                  + " Expected:\n" + _infoBrowsingTopUrlData + "\n"
                  + " Found:\n" + _existingBrowsingTopUrlData);
        } else {

        // location_data: four entries, with both coordinates expected as TEXT.
        final HashMap<String, TableInfo.Column> _columnsLocationData = new HashMap<String, TableInfo.Column>(4);
        _columnsLocationData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsLocationData.put("longitude", new TableInfo.Column("longitude", "TEXT", true, 0));
        _columnsLocationData.put("latitude", new TableInfo.Column("latitude", "TEXT", true, 0));
        _columnsLocationData.put("locationDayTime", new TableInfo.Column("locationDayTime", "TEXT", true, 0));

        final HashSet<TableInfo.ForeignKey> _foreignKeysLocationData = new HashSet<TableInfo.ForeignKey>(0);

        final HashSet<TableInfo.Index> _indicesLocationData = new HashSet<TableInfo.Index>(0);

        final TableInfo _infoLocationData = new TableInfo("location_data", _columnsLocationData, _foreignKeysLocationData, _indicesLocationData);

        final TableInfo _existingLocationData = TableInfo.read(_db, "location_data");
        if (!_infoLocationData.equals(_existingLocationData)) {
          throw new IllegalStateException("Migration didn't properly handle location_data(com.ralbetra.database.LocationDatabaseModel).\n"
                  + " Expected:\n" + _infoLocationData + "\n"
                  + " Found:\n" + _existingLocationData);
        } else {

                  // dismissed_on is the one INTEGER value column here; the other seven non-key
                  // columns are TEXT NOT NULL.
                  final HashMap<String, TableInfo.Column> _columnsServerNotifications = new HashMap<String, TableInfo.Column>(9);
                  _columnsServerNotifications.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                  _columnsServerNotifications.put("card_id", new TableInfo.Column("card_id", "TEXT", true, 0));
                  _columnsServerNotifications.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0));
                  _columnsServerNotifications.put("image_text", new TableInfo.Column("image_text", "TEXT", true, 0));
                  _columnsServerNotifications.put("middle_text", new TableInfo.Column("middle_text", "TEXT", true, 0));
                  _columnsServerNotifications.put("bottom_left_text", new TableInfo.Column("bottom_left_text", "TEXT", true, 0));
                  _columnsServerNotifications.put("bottom_right_text", new TableInfo.Column("bottom_right_text", "TEXT", true, 0));
                  _columnsServerNotifications.put("user_reply", new TableInfo.Column("user_reply", "TEXT", true, 0));
                  _columnsServerNotifications.put("dismissed_on", new TableInfo.Column("dismissed_on", "INTEGER", true, 0));

                  final HashSet<TableInfo.ForeignKey> _foreignKeysServerNotifications = new HashSet<TableInfo.ForeignKey>(0);

                  final HashSet<TableInfo.Index> _indicesServerNotifications = new HashSet<TableInfo.Index>(0);

                  final TableInfo _infoServerNotifications = new TableInfo("server_notifications_data", _columnsServerNotifications, _foreignKeysServerNotifications, _indicesServerNotifications);

                  final TableInfo _existingServerNotifications = TableInfo.read(_db, "server_notifications_data");
                  if (!_infoServerNotifications.equals(_existingServerNotifications)) {
                      throw new IllegalStateException("Migration didn't properly handle server_notifications_data(com.ralbetra.database.ServerNotificationsDatabaseModel).\n"
                              + " Expected:\n" + _infoServerNotifications + "\n"
                              + " Found:\n" + _existingServerNotifications);
                  } else {

                      // Four TEXT and three INTEGER columns besides id, all NOT NULL.
                      final HashMap<String, TableInfo.Column> _columnsTableMusicData = new HashMap<String, TableInfo.Column>(8);
                      _columnsTableMusicData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                      _columnsTableMusicData.put("album_name", new TableInfo.Column("album_name", "TEXT", true, 0));
                      _columnsTableMusicData.put("track_name", new TableInfo.Column("track_name", "TEXT", true, 0));
                      _columnsTableMusicData.put("music_player", new TableInfo.Column("music_player", "TEXT", true, 0));
                      _columnsTableMusicData.put("artist_name", new TableInfo.Column("artist_name", "TEXT", true, 0));
                      _columnsTableMusicData.put("song_duration", new TableInfo.Column("song_duration", "INTEGER", true, 0));
                      _columnsTableMusicData.put("time_started", new TableInfo.Column("time_started", "INTEGER", true, 0));
                      _columnsTableMusicData.put("time_played", new TableInfo.Column("time_played", "INTEGER", true, 0));

                      final HashSet<TableInfo.ForeignKey> _foreignKeysTableMusicData = new HashSet<TableInfo.ForeignKey>(0);

                      final HashSet<TableInfo.Index> _indicesTableMusicData = new HashSet<TableInfo.Index>(0);

                      final TableInfo _infoTableMusicData = new TableInfo("table_music_data", _columnsTableMusicData, _foreignKeysTableMusicData, _indicesTableMusicData);

                      final TableInfo _existingTableMusicData = TableInfo.read(_db, "table_music_data");
                      if (!_infoTableMusicData.equals(_existingTableMusicData)) {
                          throw new IllegalStateException("Migration didn't properly handle table_music_data(com.ralbetra.database.MusicDatabaseModel).\n"
                                  + " Expected:\n" + _infoTableMusicData + "\n"
                                  + " Found:\n" + _existingTableMusicData);
                      } else {

                          // url and mobile_type are TEXT; visit_time, visit_time_utc and duration
                          // are INTEGER, all NOT NULL.
                          final HashMap<String, TableInfo.Column> _columnsTableBrowsingData = new HashMap<String, TableInfo.Column>(6);
                          _columnsTableBrowsingData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                          _columnsTableBrowsingData.put("url", new TableInfo.Column("url", "TEXT", true, 0));
                          _columnsTableBrowsingData.put("mobile_type", new TableInfo.Column("mobile_type", "TEXT", true, 0));
                          _columnsTableBrowsingData.put("visit_time", new TableInfo.Column("visit_time", "INTEGER", true, 0));
                          _columnsTableBrowsingData.put("visit_time_utc", new TableInfo.Column("visit_time_utc", "INTEGER", true, 0));
                          _columnsTableBrowsingData.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));

                          final HashSet<TableInfo.ForeignKey> _foreignKeysTableBrowsingData = new HashSet<TableInfo.ForeignKey>(0);

                          final HashSet<TableInfo.Index> _indicesTableBrowsingData = new HashSet<TableInfo.Index>(0);

                          final TableInfo _infoTableBrowsingData = new TableInfo("browsing_data_table", _columnsTableBrowsingData, _foreignKeysTableBrowsingData, _indicesTableBrowsingData);

                          final TableInfo _existingTableBrowsingData = TableInfo.read(_db, "browsing_data_table");
                          if (!_infoTableBrowsingData.equals(_existingTableBrowsingData)) {
                              throw new IllegalStateException("Migration didn't properly handle browsing_data_table(com.ralbetra.database.BrowsingDatabaseModel).\n"
                                      + " Expected:\n" + _infoTableBrowsingData + "\n"
                                      + " Found:\n" + _existingTableBrowsingData);
                          } else {

                              // Three entries: id, a TEXT column and an INTEGER column.
                              final HashMap<String, TableInfo.Column> _columnsTableSharedValues = new HashMap<String, TableInfo.Column>(3);
                              _columnsTableSharedValues.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                              _columnsTableSharedValues.put("table_shared_name", new TableInfo.Column("table_shared_name", "TEXT", true, 0));
                              _columnsTableSharedValues.put("table_shared_value", new TableInfo.Column("table_shared_value", "INTEGER", true, 0));

                              final HashSet<TableInfo.ForeignKey> _foreignKeysTableSharedValues = new HashSet<TableInfo.ForeignKey>(0);

                              final HashSet<TableInfo.Index> _indicesTableSharedValues = new HashSet<TableInfo.Index>(0);

                              final TableInfo _infoTableSharedValues = new TableInfo("table_shared_values", _columnsTableSharedValues, _foreignKeysTableSharedValues, _indicesTableSharedValues);

                              final TableInfo _existingTableSharedValues = TableInfo.read(_db, "table_shared_values");
                              if (!_infoTableSharedValues.equals(_existingTableSharedValues)) {
                                  throw new IllegalStateException("Migration didn't properly handle table_shared_values(com.ralbetra.database.SharedValuesDatabaseModel).\n"
                                          + " Expected:\n" + _infoTableSharedValues + "\n"
                                          + " Found:\n" + _existingTableSharedValues);
                              } else {
                                  // sa_data_table: id plus four TEXT NOT NULL columns.
                                  final HashMap<String, TableInfo.Column> _columnsSaTable = new HashMap<String, TableInfo.Column>(5);
                                  _columnsSaTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
                                  _columnsSaTable.put("sa_type", new TableInfo.Column("sa_type", "TEXT", true, 0));
                                  _columnsSaTable.put("sa_id", new TableInfo.Column("sa_id", "TEXT", true, 0));
                                  _columnsSaTable.put("sa_question", new TableInfo.Column("sa_question", "TEXT", true, 0));
                                  _columnsSaTable.put("sa_answer", new TableInfo.Column("sa_answer", "TEXT", true, 0));

                                  final HashSet<TableInfo.ForeignKey> _foreignKeysSaTable = new HashSet<TableInfo.ForeignKey>(0);

                                  final HashSet<TableInfo.Index> _indicesSaTable = new HashSet<TableInfo.Index>(0);

                                  final TableInfo _infoSaTable = new TableInfo("sa_data_table", _columnsSaTable, _foreignKeysSaTable, _indicesSaTable);

                                  final TableInfo _existingSaTable = TableInfo.read(_db, "sa_data_table");
                                  if (!_infoSaTable.equals(_existingSaTable)) {
                                      throw new IllegalStateException("Migration didn't properly handle sa_data_table(com.ralbetra.database.SurveyAnswersDatabaseModel).\n"
                                              + " Expected:\n" + _infoSaTable + "\n"
                                              + " Found:\n" + _existingSaTable);
                                  } else {
                                      final HashMap<String, TableInfo.Column> _columnsNotifications = new HashMap<String, TableInfo.Column>(4);
                                      // notification_id has key position 1 and notNull true,
                                      // matching TEXT NOT NULL with PRIMARY KEY(`notification_id`)
                                      // in the DDL; no id column is expected for this table.
                                      _columnsNotifications.put("notification_id", new TableInfo.Column("notification_id", "TEXT", true, 1));
                                      _columnsNotifications.put("notification_desc", new TableInfo.Column("notification_desc", "TEXT", true, 0));
                                      _columnsNotifications.put("Type", new TableInfo.Column("Type", "TEXT", true, 0));
                                      _columnsNotifications.put("section", new TableInfo.Column("section", "TEXT", true, 0));

                                      final HashSet<TableInfo.ForeignKey> _foreignKeysNotifications = new HashSet<TableInfo.ForeignKey>(0);

                                      final HashSet<TableInfo.Index> _indicesNotifications = new HashSet<TableInfo.Index>(0);

                                      final TableInfo _infoNotifications = new TableInfo("notification_data", _columnsNotifications, _foreignKeysNotifications, _indicesNotifications);

                                      final TableInfo _existingNotifications = TableInfo.read(_db, "notification_data");
                                      if (!_infoNotifications.equals(_existingNotifications)) {
                                          throw new IllegalStateException("Migration didn't properly handle notification_data(com.ralbetra.database.NotificationsDatabaseModel).\n"
                                                  + " Expected:\n" + _infoNotifications + "\n"
                                                  + " Found:\n" + _existingNotifications);
                                      } else {
                                          final HashMap<String, TableInfo.Column> _columnsFacebookPosts = new HashMap<String, TableInfo.Column>(10);
                                          // notNull is true here because this table's DDL adds NOT
                                          // NULL after AUTOINCREMENT, unlike the tables checked
                                          // earlier.
                                          _columnsFacebookPosts.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                                          _columnsFacebookPosts.put("post_text", new TableInfo.Column("post_text", "TEXT", false, 0));
                                          _columnsFacebookPosts.put("post_link", new TableInfo.Column("post_link", "TEXT", false, 0));
                                          _columnsFacebookPosts.put("post_url", new TableInfo.Column("post_url", "TEXT", false, 0));
                                          _columnsFacebookPosts.put("type", new TableInfo.Column("type", "TEXT", false, 0));
                                          _columnsFacebookPosts.put("created_time", new TableInfo.Column("created_time", "INTEGER", true, 0));
                                          _columnsFacebookPosts.put("comments", new TableInfo.Column("comments", "INTEGER", true, 0));
                                          _columnsFacebookPosts.put("total", new TableInfo.Column("total", "INTEGER", true, 0));
                                          _columnsFacebookPosts.put("reactions", new TableInfo.Column("reactions", "INTEGER", true, 0));
                                          _columnsFacebookPosts.put("shares", new TableInfo.Column("shares", "INTEGER", true, 0));

                                          final HashSet<TableInfo.ForeignKey> _foreignKeysFacebookPosts = new HashSet<TableInfo.ForeignKey>(0);

                                          final HashSet<TableInfo.Index> _indicesFacebookPosts = new HashSet<TableInfo.Index>(0);

                                          final TableInfo _infoFacebookPosts = new TableInfo("facebook_posts", _columnsFacebookPosts, _foreignKeysFacebookPosts, _indicesFacebookPosts);

                                          final TableInfo _existingFacebookPosts = TableInfo.read(_db, "facebook_posts");
                                          if (!_infoFacebookPosts.equals(_existingFacebookPosts)) {
                                              throw new IllegalStateException("Migration didn't properly handle facebook_posts(com.ralbetra.database.FacebookPostsDatabaseModel).\n"
                                                      + " Expected:\n" + _infoFacebookPosts + "\n"
                                                      + " Found:\n" + _existingFacebookPosts);
                                          } else {
                                                final HashMap<String, TableInfo.Column> _columnsUselessInfo = new HashMap<String, TableInfo.Column>(7);
                                                // As in facebook_posts, id is notNull true and the
                                                // four TEXT columns below are nullable.
                                                _columnsUselessInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                                                _columnsUselessInfo.put("question", new TableInfo.Column("question", "TEXT", false, 0));
                                                _columnsUselessInfo.put("answer_before", new TableInfo.Column("answer_before", "TEXT", false, 0));
                                                _columnsUselessInfo.put("answer_after", new TableInfo.Column("answer_after", "TEXT", false, 0));
                                                _columnsUselessInfo.put("source", new TableInfo.Column("source", "TEXT", false, 0));
                                                // REAL must match the DDL's type for answer_number,
                                                // the only non-integer number column.
                                                _columnsUselessInfo.put("answer_number", new TableInfo.Column("answer_number", "REAL", true, 0));
                                                _columnsUselessInfo.put("updated_date", new TableInfo.Column("updated_date", "INTEGER", true, 0));
                                          final HashSet<TableInfo.ForeignKey> _foreignKeysUselessInfo = new HashSet<TableInfo.ForeignKey>(0);

                                          final HashSet<TableInfo.Index> _indicesUselessInfo = new HashSet<TableInfo.Index>(0);

                                          final TableInfo _infoUselessInfo = new TableInfo("useless_info", _columnsUselessInfo, _foreignKeysUselessInfo, _indicesUselessInfo);

                                          final TableInfo _existingUselessInfo = TableInfo.read(_db, "useless_info");
                                          // Last check; when it passes the method returns normally
                                          // and the migration is accepted.
                                          if (!_infoUselessInfo.equals(_existingUselessInfo)) {
                                              // This entity lives in the insights.model package,
                                              // not in com.ralbetra.database like the others.
                                              throw new IllegalStateException("Migration didn't properly handle useless_info(com.ralbetra.insights.model.UselessInfoModel).\n"
                                                      + " Expected:\n" + _infoUselessInfo + "\n"
                                                      + " Found:\n" + _existingUselessInfo);
                                          }

                                          }
                                      }
                                  }
                              }
                          }
                      }
                  }
        }
        }
        }
        }
        }
        }
      }

      // Empty: nothing runs once migrations and validation have finished.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
      }, "cb42373e3a6b9cecf2189de260829157", "5c149e2c08ace7313f2373221b0c14d7");
    // The context and name come from the DatabaseConfiguration supplied by Room's builder. The
    // name may be null. For SQLiteOpenHelper a null name means an in-memory database instead of a
    // file; build() rejects a null context.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration and is used as given. The helper is
    // returned unopened; the RoomOpenHelper callbacks run when a readable or writable database is
    // first requested from it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties every table of createAllTables in one transaction, then checkpoints the WAL and
   * vacuums the file when no transaction is open.
   */
  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries, because emptying
    // fourteen tables and vacuuming can take long.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which can run createAllTables or a
    // migration first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Uses the base class's beginTransaction rather than _db's, so Room's invalidation tracker
      // takes part and observers of these tables learn of the deletes after the transaction ends.
      super.beginTransaction();
      // DELETE with no WHERE keeps each table and its AUTOINCREMENT counter; if app_usage had held
      // ids up to 57, the next insert after clearing gets 58, not 1.
      _db.execSQL("DELETE FROM `app_usage`");
      _db.execSQL("DELETE FROM `connected_time_data`");
      _db.execSQL("DELETE FROM `connected_time_graphdata`");
      _db.execSQL("DELETE FROM `browsing_category_data`");
      _db.execSQL("DELETE FROM `browsing_url_data`");
      _db.execSQL("DELETE FROM `location_data`");
      _db.execSQL("DELETE FROM `server_notifications_data`");
      _db.execSQL("DELETE FROM `table_music_data`");
      _db.execSQL("DELETE FROM `browsing_data_table`");
      _db.execSQL("DELETE FROM `table_shared_values`");
      _db.execSQL("DELETE FROM `sa_data_table`");
      _db.execSQL("DELETE FROM `notification_data`");
      _db.execSQL("DELETE FROM `facebook_posts`");
      _db.execSQL("DELETE FROM `useless_info`");
      // Reached only if every DELETE succeeded; if one throws, endTransaction rolls all of them
      // back and every table keeps its rows.
      super.setTransactionSuccessful();
    } finally {
      // Runs even after a failed DELETE, so the transaction is always closed before the
      // checkpoint.
      super.endTransaction();
      // The cursor is closed at once; the query runs only for the checkpoint's effect of writing
      // WAL content back into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction, so it is skipped when the caller had an outer
      // transaction open that endTransaction above did not close.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked locking: once dao is set, the first read returns it without taking the lock.
   */
  @Override
  public PoYDao getPoYDao() {
    if (dao != null) {
      return dao;
    } else {
      // The lock on this database makes threads that race on first use wait for each other.
      synchronized(this) {
        // Checked again inside the lock, so two racing threads still create only one PoYDao_Impl;
        // every caller then shares that instance, bound to this database.
        if(dao == null) {
          dao = new PoYDao_Impl(this);
        }
        return dao;
      }
    }
  }
}
