/*
 * Keeps one shared SQLite helper at schema version 4 and builds every SQL statement, the database
 * name and each log text by passing a ciphered string through StringDecryptor.decrypt and then
 * StringCipher.decipher. getInstance creates the helper lazily through the synchronized
 * createInstance, always from the application context. onCreate runs two statements and writes two
 * log lines. onDowngrade runs statements chosen by the target version and then calls onCreate.
 * onUpgrade runs the steps that follow the old version and then two final statements.
 */
package com.dorbefen.locationmanager.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dorbefen.locationmanager.logger.TSLog;

/**
 * A helper for managing database creation and version management.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database version.
    private static final int DATABASE_VERSION = 4;
    /**
     * The single shared helper, written only by createInstance and read by getInstance.
     */
    private static DatabaseHelper instance = null;

    /**
     * These constants are built once when the class loads; decipher keys its output on the class
     * and method name found at a fixed stack depth, so moving these calls into another method
     * changes the name it hashes and so the text it returns.
     */
    public static final String SQL_STATEMENT_A = StringCipher.decipher(StringDecryptor.decrypt(""));
    public static final String SQL_STATEMENT_B = StringCipher.decipher(StringDecryptor.decrypt(""));
    private static final String SQL_STATEMENT_D = StringCipher.decipher(StringDecryptor.decrypt(""));
    private static final String SQL_STATEMENT_F = StringCipher.decipher(StringDecryptor.decrypt(""));
    private static final String SQL_STATEMENT_G = StringCipher.decipher(StringDecryptor.decrypt(""));
    private static final String SQL_STATEMENT_H = StringCipher.decipher(StringDecryptor.decrypt(""));
    private static final String SQL_STATEMENT_I = StringCipher.decipher(StringDecryptor.decrypt(""));
    private static final String SQL_STATEMENT_J = StringCipher.decipher(StringDecryptor.decrypt(""));
    private static final String SQL_STATEMENT_K = StringCipher.decipher(StringDecryptor.decrypt(""));
    private static final String SQL_STATEMENT_L = StringCipher.decipher(StringDecryptor.decrypt(""));
    private static final String SQL_STATEMENT_M = StringCipher.decipher(StringDecryptor.decrypt(""));

    /**
     * Private so that instances come only through getInstance; the database name is deciphered
     * inside this constructor.
     */
    private DatabaseHelper(Context context) {
        super(context, StringCipher.decipher(StringDecryptor.decrypt("")), null, DATABASE_VERSION);
    }

    /**
     * The unsynchronized null check skips locking once the helper exists; only the first callers
     * reach createInstance.
     */
    static public DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = createInstance(context.getApplicationContext());
        }
        return instance;
    }
    /**
     * Synchronized and rechecks instance, so threads that race past the first check still get the
     * same helper.
     */
    synchronized static private DatabaseHelper createInstance(Context applicationContext) {
        if (instance == null) {
            instance = new DatabaseHelper(applicationContext.getApplicationContext());
        }
        return instance;
    }
    /**
     * onCreate is called after onConfigure if the database doesn't exist
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Both statements run only when the database file is new.
        db.execSQL(StringCipher.decipher(StringDecryptor.decrypt("")));
        db.execSQL(StringCipher.decipher(StringDecryptor.decrypt("")));
        TSLog.logger.f(StringCipher.decipher(StringDecryptor.decrypt("")));
        TSLog.logger.f(StringCipher.decipher(StringDecryptor.decrypt("")));
    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A target of 2 runs one statement and a target of 1 runs two; any other target, such as a
        // downgrade to 3, runs none of them, and onCreate always follows.
        switch(newVersion) {
            case 2:
                db.execSQL(StringCipher.decipher(StringDecryptor.decrypt("")));
                break;
            case 1:
                db.execSQL(StringCipher.decipher(StringDecryptor.decrypt("")));
                db.execSQL(StringCipher.decipher(StringDecryptor.decrypt("")));
                break;
        }
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logs the old and new version numbers around two deciphered text pieces.
        Log.i(StringCipher.decipher(StringDecryptor.decrypt("")), StringCipher.decipher(StringDecryptor.decrypt("")) + oldVersion + StringCipher.decipher(StringDecryptor.decrypt("")) + newVersion);
        // Cases fall through so that older schemas pass every later step.
        switch(oldVersion) {
            // For example, oldVersion 1 runs the statements here and in case 2, then stops at case
            // 3 and continues with the final two statements; oldVersion 3 runs only the final two.
            case 1:
                db.execSQL(StringCipher.decipher(StringDecryptor.decrypt("")));
            case 2:
                // A failure of this step is logged and swallowed so that the later steps still
                // run; an SQLiteException from the unguarded statements stops the upgrade.
                try {
                    db.execSQL(StringCipher.decipher(StringDecryptor.decrypt("")));
                } catch (SQLiteException e) {
                    Log.i(StringCipher.decipher(StringDecryptor.decrypt("")), StringCipher.decipher(StringDecryptor.decrypt("")) + e.getMessage());
                }
            case 3:
                break;
            // Any oldVersion outside 1 to 3 returns before the final statements run.
            default:
                return;
        }
        db.execSQL(StringCipher.decipher(StringDecryptor.decrypt("")));
        // As in case 2, a failure here is logged and not rethrown.
        try {
            db.execSQL(StringCipher.decipher(StringDecryptor.decrypt("")));
        } catch (SQLiteException e) {
            Log.i(StringCipher.decipher(StringDecryptor.decrypt("")), StringCipher.decipher(StringDecryptor.decrypt("")) + e.getMessage());
        }
    }
}
