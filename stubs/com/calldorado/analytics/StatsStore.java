// Stand-in for the caller-ID SDK's local stats store: a SQLite table of stats rows waiting to be sent.
package com.calldorado.analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calldorado.android.ui.debugDialogItems.StatsEvent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class StatsStore extends SQLiteOpenHelper {

    private static StatsStore instance;
    private final Context context;

    private StatsStore(Context context) {
        super(context, "cdo_stats.db", null, 1);
        this.context = context;
    }

    public static synchronized StatsStore getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new StatsStore(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE stats (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, timestamp INTEGER, extra TEXT, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(StatsRecord record) {
        ContentValues values = new ContentValues();
        values.put("name", record.getName());
        values.put("timestamp", record.getTimestamp());
        values.put("extra", record.getExtra());
        values.put("value", record.getValue());
        getWritableDatabase().insert("stats", null, values);
    }

    public List<StatsEvent> getEvents() {
        List<StatsEvent> events = new ArrayList<>();
        try (Cursor c = getReadableDatabase().query("stats", new String[]{"name", "timestamp", "extra", "value"},
                null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                events.add(new StatsRecord(c.getString(0), c.getLong(1), c.getString(2), c.getString(3)));
            }
        }
        return events;
    }

    /** The oldest rows, at most rowLimit of them and at most maxBytes of JSON. */
    public StatsPayload buildPayload(long maxBytes, int rowLimit) {
        JSONArray rows = new JSONArray();
        long bytes = 2;
        long lastId = 0;
        try (Cursor c = getReadableDatabase().query("stats", new String[]{"_id", "name", "timestamp", "extra", "value"},
                null, null, null, null, "_id", String.valueOf(rowLimit))) {
            while (c.moveToNext()) {
                JSONObject row = new JSONObject()
                        .put("name", c.getString(1)).put("timestamp", c.getLong(2))
                        .put("extra", c.getString(3)).put("value", c.getString(4));
                bytes += row.toString().getBytes(StandardCharsets.UTF_8).length + 1;
                if (bytes > maxBytes) {
                    break;
                }
                rows.put(row);
                lastId = c.getLong(0);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return new StatsPayload(rows.toString(), rows.length(), lastId);
    }

    /** Removes the rows a payload carried. */
    void remove(StatsPayload payload) {
        getWritableDatabase().delete("stats", "_id <= ?", new String[]{String.valueOf(payload.lastId)});
    }
}
