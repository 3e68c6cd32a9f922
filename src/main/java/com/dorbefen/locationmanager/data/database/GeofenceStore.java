/*
 * Stores geofences in one SQLite table through a process-wide singleton and reads them back as
 * TSGeofence objects. Writes turn a geofence into ContentValues, including the sine and cosine of
 * its latitude and longitude. Reads turn each cursor row back into a geofence through the builder.
 * getGeofencesNear puts the center's sines and cosines into a raw query, so the distance test runs
 * inside SQLite. Each public operation first gets the shared handle from openDatabase and then
 * synchronizes on it, so calls from different threads that share the handle run one at a time.
 */
package com.dorbefen.locationmanager.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCantOpenDatabaseException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.dorbefen.locationmanager.geofence.TSGeofence;
import com.dorbefen.locationmanager.logger.TSLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GeofenceStore {

    /**
     * Created lazily. getInstance checks it without a lock, and createInstance checks again under
     * the class lock so that only one store is built.
     */
    private static GeofenceStore instance;

    /**
     * Messages from the latest insert, remove, removeAll or getAllGeofences call. Each of these
     * clears the list when it starts, so getErrors shows only that call's problems.
     */
    private List<String> errors = new ArrayList<>();

    private Context context;

    /**
     * Cached writable handle. openDatabase replaces it whenever it is null or has been closed.
     */
    private SQLiteDatabase database;

    /**
     * Opens the database at once, so the first operation already has a handle.
     */
    private GeofenceStore(Context context) {
        this.context = context;
        openDatabase();
    }

    /**
     * Once the instance exists it is returned without locking; only the first calls reach the
     * synchronized createInstance.
     */
    public static GeofenceStore getInstance(Context context) {
        if (instance == null) {
            instance = createInstance(context);
        }
        return instance;
    }

    /**
     * Builds a geofence from the row at the cursor's current position. Columns are looked up by
     * name on each call, so the query may return them in any order but must include every one read
     * here. Throws TSGeofence.Exception when the builder rejects the values.
     */
    private TSGeofence fromCursor(Cursor cursor) throws TSGeofence.Exception {

        // Flags are stored as integers: only 1 reads as true, and any other value, including 0,
        // reads as false.
        boolean notifyOnEntry   = (cursor.getInt(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt(""))))    == 1);
        boolean notifyOnExit    = (cursor.getInt(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt(""))))       == 1);
        boolean notifyOnDwell   = (cursor.getInt(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt(""))))      == 1);

        TSGeofence geofence = new TSGeofence.Builder()
                .setIdentifier(cursor.getString(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt(""))))).setRadius(cursor.getFloat(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt("")))))
                .setLatitude(cursor.getDouble(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt(""))))).setLongitude(cursor.getDouble(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt(""))))).setNotifyOnEntry(notifyOnEntry)
                .setNotifyOnExit(notifyOnExit).setNotifyOnDwell(notifyOnDwell).setLoiteringDelay(cursor.getInt(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt("")))))
                .setExtras(cursor.getString(cursor.getColumnIndex(StringCipher.decipher(StringDecryptor.decrypt("")))))
                .build();
        return geofence;
    }


    /**
     * Besides the raw coordinates, the sine and cosine of latitude and longitude in radians are
     * stored, so getGeofencesNear can combine them with the center's own values. For example,
     * latitude 90 stores sine 1 and cosine about 6.1e-17.
     */
    private ContentValues toContentValues(TSGeofence geofence) {
        ContentValues values = new ContentValues();

        JSONObject extras = geofence.getExtras();
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),       geofence.getIdentifier());
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),             geofence.getRadius());
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),           geofence.getLatitude());
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),                Math.sin(toRadians(geofence.getLatitude())));
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),                Math.cos(toRadians(geofence.getLatitude())));
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),        geofence.getLongitude());
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),               Math.sin(toRadians(geofence.getLongitude())));
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),               Math.cos(toRadians(geofence.getLongitude())));
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),      geofence.getNotifyOnEntry());
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),       geofence.getNotifyOnExit());
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),      geofence.getNotifyOnDwell());
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),    geofence.getLoiteringDelay());
        // Null extras are stored as SQL NULL, not as a string.
        values.put(StringCipher.decipher(StringDecryptor.decrypt("")),            (extras != null) ? extras.toString() : null);

        return values;
    }

    /**
     * 180.f widens exactly to 180.0, so 180 degrees gives Math.PI and 90 gives Math.PI / 2.
     */
    private static double toRadians(double deg) {
        return deg * Math.PI / 180.f;
    }

    /**
     * Kilometres, because getGeofencesNear divides the meter radius by 1000 before dividing by
     * this value.
     */
    private static long earthRadius = 6371;

    /**
     * Second null check under the class lock, so threads that all saw null in getInstance still
     * share one store. The application context is kept rather than the caller's, which may live
     * for a shorter time.
     */
    synchronized private static GeofenceStore createInstance(Context context) {
        if (GeofenceStore.instance == null) {
            GeofenceStore.instance = new GeofenceStore(context.getApplicationContext());
        }
        return GeofenceStore.instance;
    }

    /**
     * Reports whether any row matches the identifier; only the cursor's row count is used. Callers
     * run this while already holding the database monitor, which is allowed because Java monitors
     * are reentrant.
     */
    private boolean hasGeofence(String identifier) {
        SQLiteDatabase database = openDatabase();;

        Cursor cursor = database.query(
                StringCipher.decipher(StringDecryptor.decrypt("")),                              // The table to query
                new String[]{
                        StringCipher.decipher(StringDecryptor.decrypt(""))
                },                              // The columns to return
                StringCipher.decipher(StringDecryptor.decrypt("")),                                      // The columns for the WHERE clause
                new String[]{identifier},       // The values for the WHERE clause
                null,                               // don't group the rows
                null,                               // don't filter by row groups
                null,                               // The sort order
                StringCipher.decipher(StringDecryptor.decrypt(""))
        );
        boolean exists = (cursor.getCount() > 0);
        cursor.close();
        return exists;
    }
    private void clearErrors() {
        errors.clear();
    }
    /**
     * Reuses the cached handle while it is open, otherwise asks DatabaseHelper for a writable
     * database. If opening throws SQLiteCantOpenDatabaseException, the error is logged and the
     * field's previous value is returned.
     */
    private SQLiteDatabase openDatabase() {
        if ((database == null) || (!database.isOpen())) {
            try {
                database = DatabaseHelper.getInstance(context).getWritableDatabase();
                // Gets the data repository in write mode
                TSLog.logger.f(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt(""))));
            } catch (SQLiteCantOpenDatabaseException e) {
                TSLog.logger.c(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt(""))), e);
            }
        }
        return database;
    }

    /**
     * Inserts a batch inside one transaction and returns how many rows got a positive row id. When
     * a geofence fails with SQLiteException, its message is recorded and the loop moves on.
     * setTransactionSuccessful is still reached, so the rows that did insert are committed.
     * Example: three geofences where only the second throws return 2 and record one error.
     */
    public int insertGeofences(List<TSGeofence> geofences) {
        int inserted = 0;
        clearErrors();
        SQLiteDatabase database = openDatabase();
        synchronized (database) {
            database.beginTransaction();
            for (TSGeofence geofence : geofences) {
                try {
                    ContentValues values = toContentValues(geofence);
                    String identifier = geofence.getIdentifier();
                    // Geofence already exists.  Remove it before inserting it again.
                    if (hasGeofence(identifier)) {
                        removeGeofence(identifier);
                    }
                    long id = database.insertOrThrow(StringCipher.decipher(StringDecryptor.decrypt("")), null, values);
                    // Only positive row ids are counted; insertOrThrow reports failure by
                    // throwing.
                    if (id > 0) {
                        TSLog.logger.d(TSLog.ok(identifier));
                        inserted++;
                    }
                } catch (SQLiteException e) {
                    errors.add(e.getMessage());
                    TSLog.logger.c(TSLog.error(e.getMessage()), e);
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
        return inserted;
    }

    /**
     * Returns the live list, not a copy, so its contents change with the next clearing call.
     */
    public List<String> getErrors() {
        return errors;
    }
    /**
     * Nearby search using spherical trigonometry on the stored sines and cosines.
     *
     * @param latitude Center latitude
     * @param longitude Center longitude
     * @param radius (meters)
     */
    public List<TSGeofence> getGeofencesNear(double radius, double latitude, double longitude, int limit) {
        List<TSGeofence> geofences = new ArrayList<>();

        SQLiteDatabase database = openDatabase();

        Double latitudeSine = Math.sin(toRadians(latitude));
        Double latitudeCosine = Math.cos(toRadians(latitude));

        Double longitudeSine = Math.sin(toRadians(longitude));
        Double longitudeCosine = Math.cos(toRadians(longitude));

        // Angular radius: meters divided by 1000 give kilometres, and dividing by earthRadius
        // gives radians. Example: 1000 m gives 1000 / 1000 / 6371 ≈ 1.57e-4 rad, whose cosine is
        // about 0.9999999877. A larger radius gives a smaller cosine threshold.
        Double cosineKmRadius = Math.cos(radius / 1000 / earthRadius);

        // The numbers go into the SQL text through string concatenation, and the query then runs
        // with no bind arguments.
        String sql = StringCipher.decipher(StringDecryptor.decrypt(""))+latitudeSine+StringCipher.decipher(StringDecryptor.decrypt(""))+latitudeCosine+StringCipher.decipher(StringDecryptor.decrypt(""))+longitudeCosine+StringCipher.decipher(StringDecryptor.decrypt(""))+longitudeSine+StringCipher.decipher(StringDecryptor.decrypt(""))+StringCipher.decipher(StringDecryptor.decrypt(""))+StringCipher.decipher(StringDecryptor.decrypt(""))+cosineKmRadius+StringCipher.decipher(StringDecryptor.decrypt(""))+limit;

        synchronized (database) {
            Cursor cursor = null;

            try {
                cursor = database.rawQuery(sql, null);
                // Rows the builder rejects are logged and skipped, so the list can be shorter than
                // the result set.
                while (cursor.moveToNext()) {
                    try {
                        TSGeofence geofence = fromCursor(cursor);
                        geofences.add(geofence);
                    } catch (TSGeofence.Exception e) {
                        TSLog.logger.a(TSLog.error(e.getMessage()));
                        e.printStackTrace();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return geofences;
    }

    /**
     * Single insert with the same replace-existing step as insertGeofences but no explicit
     * transaction. Returns true only when insertOrThrow gave a positive row id; it returns false
     * after an SQLiteException has been caught and recorded.
     */
    public boolean insertGeofence(TSGeofence geofence) {
        clearErrors();
        long id = 0;

        SQLiteDatabase database = openDatabase();
        synchronized (database) {
            try {
                ContentValues values = toContentValues(geofence);
                // The identifier is read back from the ContentValues built just above, so it is
                // the value that will be stored.
                String identifier = values.get(StringCipher.decipher(StringDecryptor.decrypt(""))).toString();
                // Geofence already exists.  Remove it before inserting it again.
                if (hasGeofence(identifier)) {
                    removeGeofence(identifier);
                }
                id = database.insertOrThrow(StringCipher.decipher(StringDecryptor.decrypt("")), null, values);
                TSLog.logger.d(TSLog.ok(StringCipher.decipher(StringDecryptor.decrypt(""))+identifier));
            } catch (SQLiteException e) {
                errors.add(e.getMessage());
                TSLog.logger.c(TSLog.error(e.getMessage()), e);
            }
        }
        return (id > 0);
    }

    /**
     * Returns true only when exactly one row was deleted. Zero rows records a warning and more
     * than one records an error, but in that case every matching row has already been deleted.
     */
    public boolean removeGeofence(String identifier) {
        clearErrors();
        int deleted = 0;

        SQLiteDatabase database = openDatabase();
        synchronized (database) {
            // Define 'where' part of query.
            String selection = StringCipher.decipher(StringDecryptor.decrypt(""));
            // Specify arguments in placeholder order.
            String[] selectionArgs = {identifier};
            // Issue SQL statement.
            deleted = database.delete(StringCipher.decipher(StringDecryptor.decrypt("")), selection, selectionArgs);

            if (deleted == 1) {
                TSLog.logger.d(TSLog.ok(identifier));
            } else if (deleted == 0) {
                errors.add(StringCipher.decipher(StringDecryptor.decrypt(""))+identifier+StringCipher.decipher(StringDecryptor.decrypt("")));
                TSLog.logger.e(TSLog.warn(StringCipher.decipher(StringDecryptor.decrypt(""))+identifier));
            } else {
                errors.add(StringCipher.decipher(StringDecryptor.decrypt(""))+identifier+StringCipher.decipher(StringDecryptor.decrypt("")));
                TSLog.logger.a(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt(""))+identifier));
            }
        }
        return (deleted == 1);
    }

    /**
     * Returns the integer in the first column of the first result row. The finally block closes
     * the cursor after that value has been read.
     */
    public int count() {
        SQLiteDatabase database = openDatabase();
        String sql = StringCipher.decipher(StringDecryptor.decrypt(""));
        synchronized (database) {
            Cursor cursor = null;
            try {
                cursor = database.rawQuery(sql, null);
                cursor.moveToFirst();
                return cursor.getInt(0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the first matching row as a geofence. The last query argument is the row limit.
     */
    public TSGeofence getGeofence(String identifier) {
        SQLiteDatabase database = openDatabase();

        synchronized (database) {
            Cursor cursor = null;
            try {
                cursor = database.query(
                        StringCipher.decipher(StringDecryptor.decrypt("")),                       // The table to query
                        null,                           // The columns to return
                        StringCipher.decipher(StringDecryptor.decrypt("")),                               // The columns for the WHERE clause
                        new String[]{identifier},       // The values for the WHERE clause
                        null,                           // don't group the rows
                        null,                           // don't filter by row groups
                        null,                           // The sort order
                        StringCipher.decipher(StringDecryptor.decrypt(""))
                );

                // moveToFirst is false on an empty result, which falls through to the null return,
                // as does a row the builder rejects.
                if (cursor.moveToFirst()) {
                    try {
                        return fromCursor(cursor);
                    } catch (TSGeofence.Exception e) {
                        TSLog.logger.a(TSLog.error(e.getMessage()));
                        e.printStackTrace();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * A null where clause deletes every row and makes delete return how many rows were removed.
     * The method returns true whenever that count is zero or more.
     */
    public boolean removeAll() {
        clearErrors();
        SQLiteDatabase database = openDatabase();

        int deleted = 0;
        synchronized (database) {
            deleted = database.delete(StringCipher.decipher(StringDecryptor.decrypt("")), null, null);
            if (deleted >= 0) {
                TSLog.logger.d(StringCipher.decipher(StringDecryptor.decrypt("")));
            } else {
                errors.add(StringCipher.decipher(StringDecryptor.decrypt("")));
                TSLog.logger.a(TSLog.error(StringCipher.decipher(StringDecryptor.decrypt(""))));
            }
        }
        return (deleted >= 0);
    }

    /**
     * Reads every column of every row, in the order the database returns them and with no limit,
     * skipping rows the builder rejects.
     */
    public List<TSGeofence> getAllGeofences() {
        clearErrors();
        List<TSGeofence> geofences = new ArrayList<>();

        SQLiteDatabase database = openDatabase();
        synchronized (database) {
            Cursor cursor = null;
            try {
                cursor = database.query(
                        false,
                        StringCipher.decipher(StringDecryptor.decrypt("")),   // The table to query
                        null,                               // The array of columns to return (pass null to get all)
                        null,                               // The columns for the WHERE clause
                        null,                               // The values for the WHERE clause
                        null,                               // don't group the rows
                        null,                               // don't filter by row groups
                        null,                               // The sort order
                        null
                );

                while (cursor.moveToNext()) {
                    try {
                        TSGeofence geofence = fromCursor(cursor);
                        geofences.add(geofence);
                    } catch (TSGeofence.Exception e) {
                        TSLog.logger.a(TSLog.error(e.getMessage()));
                        e.printStackTrace();
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return geofences;
    }
}
