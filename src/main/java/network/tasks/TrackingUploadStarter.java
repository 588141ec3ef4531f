package network.tasks;

import android.content.Context;
import android.database.Cursor;

import com.ralbetra.database.PoYDao_Impl;
import com.ralbetra.database.PoYDatabaseRepository;
import com.ralbetra.service.APIRepository;
import com.ralbetra.service.IJWTToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Used by DataUploadJobService: once the token arrives, posts what the trackers stored to the
 * repository's URL (.../dataUpload/), one JSON array per table, each row keyed by its column names.
 * The event tables send the rows added since the last accepted upload (TrackingUploadCallback
 * keeps the last id sent as shared value "UploadedId_" + table); app_usage, one running total per
 * app kept by AppTracking, is sent whole each time.
 */
public final class TrackingUploadStarter implements IJWTToken {
    public static final TrackingUploadStarter INSTANCE = new TrackingUploadStarter();

    public static final String[] TABLES = {"browsing_data_table", "table_music_data", "location_data"};

    /**
     * Per table, the rows to send after the last id sent. A music row is sent once its track
     * stopped (time_played set by MusicReceiver).
     */
    public static final String[] QUERIES = {
            "SELECT * FROM browsing_data_table WHERE id > ? ORDER BY id",
            "SELECT * FROM table_music_data WHERE id > ? AND time_played > 0 ORDER BY id",
            "SELECT * FROM location_data WHERE id > ? ORDER BY id"};

    @Override
    public void onTokenReceived(APIRepository apiRepository, String jwtToken) {
        Context context = apiRepository.context;
        PoYDatabaseRepository repository = new PoYDatabaseRepository(context);
        PoYDao_Impl impl = (PoYDao_Impl) repository.dao;
        JSONObject body = new JSONObject();
        Map<String, Long> lastIds = new HashMap<>();
        try {
            for (int t = 0; t < TABLES.length; t++) {
                JSONArray rows = readRows(impl, QUERIES[t], repository.getSharedValue("UploadedId_" + TABLES[t]));
                body.put(TABLES[t], rows);
                if (rows.length() > 0) {
                    lastIds.put(TABLES[t], rows.getJSONObject(rows.length() - 1).getLong("id"));
                }
            }
            JSONArray appUsage = readRows(impl, "SELECT * FROM app_usage WHERE id > ? ORDER BY id", -1);
            body.put("app_usage", appUsage);
            // Nothing stored: no request.
            if (lastIds.isEmpty() && appUsage.length() == 0) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        apiRepository.post(jwtToken, new TrackingUploadCallback(context, lastIds), body.toString());
    }

    /**
     * The rows the query (with afterId bound) returns; INTEGER columns as numbers, the rest as
     * strings.
     */
    public static JSONArray readRows(PoYDao_Impl impl, String query, long afterId) throws JSONException {
        JSONArray rows = new JSONArray();
        try (Cursor cursor = impl.__db.query(query, new Object[]{afterId})) {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                        row.put(cursor.getColumnName(i), cursor.getLong(i));
                    } else {
                        row.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
                rows.put(row);
            }
        }
        return rows;
    }
}
