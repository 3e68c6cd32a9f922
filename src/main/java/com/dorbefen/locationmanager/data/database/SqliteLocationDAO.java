/*
 * Stores location records in a SQLite table and reads, locks, unlocks, trims and deletes them.
 * Records come in as TSLocation objects or JSONObjects, are turned into ContentValues and
 * inserted. They come back as LocationModel rows built from a cursor. Every method gets the shared
 * handle through getDatabase() and gives up early if that returns null. Each then does its
 * database work inside a block synchronized on that handle. Rows handed out by all-with-locking or
 * first() get a column set to 1, and the unlock methods set it back to 0; callers are expected to
 * either unlock or destroy what they fetched.
 */
package com.dorbefen.locationmanager.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorbefen.locationmanager.adapter.TSConfig;
import com.dorbefen.locationmanager.data.LocationDAO;
import com.dorbefen.locationmanager.data.LocationModel;
import com.dorbefen.locationmanager.location.TSLocation;
import com.dorbefen.locationmanager.logger.TSLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class SqliteLocationDAO implements LocationDAO {

    private static final String tableName = StringCipher.decipher(StringDecryptor.decrypt(""));
    /**
     * Handle that is opened lazily and reopened by getDatabase() whenever it is null or has been
     * closed, so close() does not end this DAO's use.
     */
    private SQLiteDatabase database;
    /**
     * Kept to reach DatabaseHelper and TSConfig, which supply the handle, the sort direction, the
     * trim limit and the settings used to render location JSON.
     */
    private Context context;

    public SqliteLocationDAO(Context ctx) {
        this.context = ctx;
        getDatabase();
    }

    /**
     * Builds an insert row from a TSLocation: its rendered JSON text, UUID and timestamp, plus a
     * fourth column set to 0 so new rows start unlocked. Rendering failures propagate as
     * IOException or JSONException to persist(TSLocation), which turns them into a false result.
     */
    private ContentValues toValues(TSLocation location) throws IOException, JSONException {
        ContentValues values = new ContentValues();
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")), location.renderJson(TSConfig.getInstance(context)).toString());
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")), location.getUUID());
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")), location.getTimestamp());
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")), 0);

        return values;
    }

    /**
     * Builds an insert row straight from a JSONObject; the second value is read from a field of
     * that object. A JSONException is logged, not thrown. If the field read fails, the returned
     * values hold only the JSON text put before it, and the 0 lock value is never added.
     */
    private ContentValues toValues(JSONObject object) {
        ContentValues values = new ContentValues();
        try {
            values.put(StringCipher.decipher(StringDecryptor.decrypt("")), object.toString());
            values.put(StringCipher.decipher(StringDecryptor.decrypt("")), object.getString(StringCipher.decipher(StringDecryptor.decrypt(""))));
            values.put(StringCipher.decipher(StringDecryptor.decrypt("")), 0);
        } catch (JSONException e) {
            TSLog.logger.c(TSLog.error(e.getMessage()), e);
        }
        return values;
    }

    /**
     * Returns the cached handle, or asks DatabaseHelper for a writable one when it is null or
     * closed. If opening fails, the error is logged and the field keeps its previous value, which
     * may be null. Callers treat a null result as "no database".
     */
    private SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            try {
                database = DatabaseHelper.getInstance(context).getWritableDatabase();
                TSLog.logger.f(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt(""))));
            } catch (SQLiteCantOpenDatabaseException e) {
                TSLog.logger.c(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt(""))), e);
                e.printStackTrace();
            }
        }
        return database;
    }

    /**
     * Looks up each column by name on the current cursor row and wraps the id, UUID, timestamp and
     * JSON in a LocationModel. The model is given this DAO, so it can call back into it. The
     * cursor must already be positioned on a row.
     */
    private LocationModel cursorToModel(Cursor cursor) {
        Integer id = cursor.getInt(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt(""))));
        String uuid = cursor.getString(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt(""))));
        String timestamp = cursor.getString(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt(""))));
        String json = cursor.getString(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt(""))));

        LocationModel row = new LocationModel(this, id, uuid, timestamp, json);

        return row;
    }

    @Override
    public List<LocationModel> all() {
        List<LocationModel> locations = new ArrayList<LocationModel>();

        SQLiteDatabase db = getDatabase();
        if (db == null) return locations;

        synchronized(db) {
            String[] columns = null;
            Cursor cursor = null;
            try {
                cursor = db.query(
                    false,
                    StringCipher.decipher(StringDecryptor.decrypt("")),
                    columns,
                    null,
                    null,
                    null,
                    null,
                    StringCipher.decipher(StringDecryptor.decrypt("")) + TSConfig.getInstance(context).getLocationsOrderDirection(),
                    null
                );
                while (cursor.moveToNext()) {
                    locations.add(cursorToModel(cursor));
                }
            } finally {
                // The cursor is closed in finally, so a failure while reading rows does not leave
                // it open.
                if (cursor != null) cursor.close();
            }
            return locations;
        }
    }

    @Override
    public List<LocationModel> allWithLocking(Integer limit) {
        List<LocationModel> locations = new ArrayList<LocationModel>();
        SQLiteDatabase db = getDatabase();
        if (db == null) return locations;

        String strLimit = (limit > 0) ? limit.toString() : null;

        synchronized(db) {
            Cursor cursor = null;
            try {
                String[] columns = null;
                cursor = db.query(
                    false,
                    StringCipher.decipher(StringDecryptor.decrypt("")),
                    columns,
                    StringCipher.decipher(StringDecryptor.decrypt("")),
                    null,
                    null,
                    null,
                    StringCipher.decipher(StringDecryptor.decrypt("")) + TSConfig.getInstance(context).getLocationsOrderDirection(),
                    strLimit
                );

                List<Integer> ids = new ArrayList<Integer>();
                while (cursor.moveToNext()) {
                    // Column 0 is read as the row id, so the update below relies on the id being
                    // the first selected column when all columns are requested.
                    Integer id = cursor.getInt(0);
                    ids.add(id);
                    LocationModel row = cursorToModel(cursor);
                    locations.add(row);
                }
                // Lock the fetched rows
                ContentValues values = new ContentValues();
                values.put(StringCipher.decipher(StringDecryptor.decrypt("")), 1);
                // The where clause is the joined id list wrapped between two fixed strings. For
                // ids 4, 7 and 9 joined with the separator, only those three rows change. When
                // nothing was fetched the joined list is empty. The update runs inside the
                // synchronized block but outside any transaction.
                int rowsUpdated = db.update(StringCipher.decipher(StringDecryptor.decrypt("")), values, StringCipher.decipher(StringDecryptor.decrypt("")) + TextUtils.join(StringCipher.decipher(StringDecryptor.decrypt("")), ids) + StringCipher.decipher(StringDecryptor.decrypt("")), null);
                TSLog.logger.f(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt("")) + rowsUpdated + StringCipher.decipher(StringDecryptor.decrypt(""))));
            } finally {
                if (cursor != null) cursor.close();
            }
            return locations;
        }
    }

    /**
     * Attempts to trim the location database to a maximum limit
     * @param maxDaysToPersist
     */
    public void trimToLimit(int maxDaysToPersist) {
        SQLiteDatabase db = getDatabase();
        if (db == null) return;

        synchronized(db) {
            db.beginTransaction();
            TSLog.logger.f(TSLog.info(StringCipher.decipher(StringDecryptor.decrypt("")) + maxDaysToPersist));

            String where = StringCipher.decipher(StringDecryptor.decrypt("")) +
                    maxDaysToPersist +
                    StringCipher.decipher(StringDecryptor.decrypt(""));

            db.delete(StringCipher.decipher(StringDecryptor.decrypt("")), where, null);

            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Deletes all records
     * @return whether successful
     */
    @Override
    public boolean clear() {
        SQLiteDatabase db = getDatabase();
        if (db == null) return false;

        synchronized(db) {
            db.beginTransaction();

            db.delete(StringCipher.decipher(StringDecryptor.decrypt("")), null, null);

            db.setTransactionSuccessful();
            db.endTransaction();
            return true;
        }
    }

    @Override
    public void close() {
        if (database != null) {
            if (database.isOpen()) {
                TSLog.logger.d(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt(""))));
                database.close();
            }
        }
    }

    @Override
    public int count() {
        SQLiteDatabase db = getDatabase();
        if (db == null) return -1;

        String sql = StringCipher.decipher(StringDecryptor.decrypt(""));
        synchronized(db) {
            Cursor cursor = null;
            int count = 0;
            try {
                cursor = db.rawQuery(sql, null);
                cursor.moveToFirst();
                count = cursor.getInt(0);
            } finally {
                if (cursor != null) cursor.close();
            }
            return count;
        }
    }

    @Override
    public boolean destroy(LocationModel model) {
        SQLiteDatabase db = getDatabase();
        if (db == null) return false;

        synchronized(db) {
            db.beginTransaction();
            int rowsDeleted = db.delete(StringCipher.decipher(StringDecryptor.decrypt("")), StringCipher.decipher(StringDecryptor.decrypt("")), new String[]{model.id.toString()});

            if (rowsDeleted == 1) {
                TSLog.logger.f(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt("")) + model.getUUID()));
            } else {
                TSLog.logger.a(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt("")) + model.getUUID()));
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            return (rowsDeleted == 1);
        }
    }

    @Override
    public void destroyAll(List<LocationModel> locations) {
        SQLiteDatabase db = getDatabase();
        if (db == null) return;

        List<Integer> ids = new ArrayList<Integer>();
        for (LocationModel location : locations) {
            ids.add(location.id);
        }
        synchronized(db) {
            db.beginTransaction();
            Integer rowsDeleted = db.delete(StringCipher.decipher(StringDecryptor.decrypt("")), StringCipher.decipher(StringDecryptor.decrypt("")) + TextUtils.join(StringCipher.decipher(StringDecryptor.decrypt("")), ids) + StringCipher.decipher(StringDecryptor.decrypt("")), null);
            // Models are flagged destroyed only when the deleted count equals the list size. For
            // example, three models that share two distinct ids delete 2 rows; 2 is not 3, so none
            // are flagged.
            if (rowsDeleted == locations.size()) {
                TSLog.logger.f(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt("")) + rowsDeleted + StringCipher.decipher(StringDecryptor.decrypt(""))));
                for (LocationModel l : locations) {
                    l.destroyed = true;
                }
            } else {
                TSLog.logger.a(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt("")) + rowsDeleted + StringCipher.decipher(StringDecryptor.decrypt(""))));
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    @Override
    public LocationModel first() {
        SQLiteDatabase db = getDatabase();
        if (db == null) return null;

        synchronized(db) {
            Cursor cursor = null;
            try {
                String[] columns = null;
                cursor = db.query(
                    false,
                    StringCipher.decipher(StringDecryptor.decrypt("")),
                    columns,
                    StringCipher.decipher(StringDecryptor.decrypt("")),
                    null,
                    null,
                    null,
                    StringCipher.decipher(StringDecryptor.decrypt("")) + TSConfig.getInstance(context).getLocationsOrderDirection(),
                    StringCipher.decipher(StringDecryptor.decrypt(""))
                );

                if (!cursor.moveToFirst()) return null;

                LocationModel model = cursorToModel(cursor);
                // Lock the fetched row
                ContentValues values = new ContentValues();
                values.put(StringCipher.decipher(StringDecryptor.decrypt("")), 1);
                int rowsUpdated = db.update(StringCipher.decipher(StringDecryptor.decrypt("")), values, StringCipher.decipher(StringDecryptor.decrypt("")) + model.id, null);
                TSLog.logger.f(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt("")) + rowsUpdated + StringCipher.decipher(StringDecryptor.decrypt(""))));
                return model;
            } finally {
                if (cursor != null) cursor.close();
            }
        }
    }

    @Override
    public boolean persist(TSLocation location) {
        SQLiteDatabase db = getDatabase();
        if (db == null) return false;

        try {
            // Values are built before taking the lock, so rendering the JSON does not hold up
            // other threads waiting on the handle.
            ContentValues values = toValues(location);
            long result;
            synchronized (db) {
                db.beginTransaction();
                result = db.insert(StringCipher.decipher(StringDecryptor.decrypt("")), null, values);
                TSLog.logger.d(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt("")) + location.getUUID()));
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            // SQLiteDatabase.insert returns -1 on failure and the new row id otherwise, so any
            // value of 0 or more counts as stored.
            if (result > -1) {
                int maxDaysToPersist = TSConfig.getInstance(context).getMaxRecordsToPersist();

                if (maxDaysToPersist >= 0) {
                    // trimToLimit runs after the insert transaction has ended and takes the lock
                    // on its own, so another thread can run between the insert and the trim.
                    trimToLimit(maxDaysToPersist);
                }

                return true;
            } else {
                TSLog.logger.a(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt("")) + result));
                return false;
            }
        } catch (Exception e) {
            TSLog.logger.a(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt("")) + e.getMessage()));
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Add a location JSONObject to the location DB.
     * @param location
     * @return uuid
     */
    @Override
    public String persist(JSONObject location) {
        SQLiteDatabase db = getDatabase();
        if (db == null) return null;

        String uuid = String.valueOf(UUID.randomUUID());
        if (!location.has(StringCipher.decipher(StringDecryptor.decrypt("")))) {
            try {
                location.put(StringCipher.decipher(StringDecryptor.decrypt("")), uuid);
            } catch (JSONException e) {
                TSLog.logger.a(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt(""))));
                return null;
            }
        } else {
            try {
                uuid = location.getString(StringCipher.decipher(StringDecryptor.decrypt("")));
            } catch (JSONException e) {
                TSLog.logger.a(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt(""))));
                return null;
            }
        }

        // Unlike persist(TSLocation), nothing here catches a failure thrown by the insert;
        // toValues logs its own JSON errors and does not throw.
        ContentValues values = toValues(location);
        long result;
        synchronized (db) {
            db.beginTransaction();
            result = db.insert(StringCipher.decipher(StringDecryptor.decrypt("")), null, values);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        // Same success test and trimming rule as persist(TSLocation); the logged UUID is the one
        // returned to the caller.
        if (result > -1) {
            TSLog.logger.d(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt("")) + uuid));
            int maxDaysToPersist = TSConfig.getInstance(context).getMaxRecordsToPersist();

            if (maxDaysToPersist >= 0) {
                trimToLimit(maxDaysToPersist);
            }

            return uuid;
        } else {
            TSLog.logger.a(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt("")) + result));
            return null;
        }
    }

    @Override
    public void prune(int hours) {
        SQLiteDatabase db = getDatabase();
        if (db == null) return;

        synchronized(db) {
            db.beginTransaction();
            TSLog.logger.f(TSLog.info(StringCipher.decipher(StringDecryptor.decrypt("")) + hours + StringCipher.decipher(StringDecryptor.decrypt(""))));
            String where = StringCipher.decipher(StringDecryptor.decrypt("")) +
                    hours +
                    StringCipher.decipher(StringDecryptor.decrypt(""));
            db.delete(StringCipher.decipher(StringDecryptor.decrypt("")), where, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    @Override
    public boolean unlock() {
        SQLiteDatabase db = getDatabase();
        if (db == null) return false;

        synchronized(db) {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(StringCipher.decipher(StringDecryptor.decrypt("")), 0);

            int rowsUpdated = db.update(StringCipher.decipher(StringDecryptor.decrypt("")), values, null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
            return (rowsUpdated == 1);
        }
    }

    @Override
    public boolean unlock(LocationModel model) {
        SQLiteDatabase db = getDatabase();
        if (db == null) return false;

        synchronized(db) {
            db.beginTransaction();
            ContentValues values = new ContentValues();
            values.put(StringCipher.decipher(StringDecryptor.decrypt("")), 0);
            int rowsUpdated = db.update(StringCipher.decipher(StringDecryptor.decrypt("")), values, StringCipher.decipher(StringDecryptor.decrypt("")), new String[]{model.id.toString()});
            db.setTransactionSuccessful();
            db.endTransaction();

            TSLog.logger.f(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt("")) + model.getUUID()));

            return (rowsUpdated == 1);
        }
    }

    @Override
    public boolean unlock(List<LocationModel> models) {
        SQLiteDatabase db = getDatabase();
        if (db == null) return false;

        boolean success = false;

        List<Integer> ids = new ArrayList<Integer>();
        for (LocationModel l : models) ids.add(l.id);

        ContentValues values = new ContentValues();
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")), 0);

        synchronized(db) {
            db.beginTransaction();
            Integer rowsUpdated = db.update(StringCipher.decipher(StringDecryptor.decrypt("")), values, StringCipher.decipher(StringDecryptor.decrypt("")) + TextUtils.join(StringCipher.decipher(StringDecryptor.decrypt("")), ids) + StringCipher.decipher(StringDecryptor.decrypt("")), null);

            // Success requires the updated count to equal the list size. For example, four models
            // with four distinct existing ids give true, while a missing or repeated id gives a
            // smaller count and false.
            if (rowsUpdated == models.size()) {
                TSLog.logger.f(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt("")) + rowsUpdated + StringCipher.decipher(StringDecryptor.decrypt(""))));
                success = true;
            } else {
                TSLog.logger.a(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt("")) + rowsUpdated + StringCipher.decipher(StringDecryptor.decrypt(""))));
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            return success;
        }
    }
}
