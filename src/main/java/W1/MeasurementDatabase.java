/*
 * SQLite helper for measurement.db at version 1, whose one table, upload_queue, holds batches
 * awaiting client upload along with retry counts and timestamps. sqlite() opens or creates the
 * file through getWritableDatabase, which runs onCreate the first time. The row helpers delete a
 * row or bump its retry count through that connection, and checkOnWorker ties callers to the main
 * looper.
 */
package W1;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

/** The engine's database, with the upload_queue of batches that clients upload. */
public class MeasurementDatabase extends SQLiteOpenHelper {
    /** The {@code MeasurementRoot} root. */
    public final Object root;

    public MeasurementDatabase(Context context, Object root) {
        super(context, "measurement.db", null, 1);
        this.root = root;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file does not exist yet. rowid INTEGER PRIMARY KEY aliases SQLite's
        // own row id, and retry_count starts at 0.
        db.execSQL("CREATE TABLE upload_queue (rowid INTEGER PRIMARY KEY, app_id TEXT, measurement_batch BLOB,"
                + " upload_uri TEXT, upload_headers TEXT, upload_type INTEGER, retry_count INTEGER DEFAULT 0,"
                + " creation_timestamp INTEGER, associated_row_id INTEGER, last_upload_timestamp INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    /** Fails when not called on the worker, the main looper. */
    public void checkOnWorker() {
        // Tests the main looper, the same thread that the engine's Handler posts to.
        if (!Looper.getMainLooper().isCurrentThread()) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    /** Opens the database. */
    public void ensureOpen() {
        // getWritableDatabase may create the file and does disk I/O, so the first call can block.
        sqlite();
    }

    public SQLiteDatabase sqlite() {
        // SQLiteOpenHelper caches the open database, so repeated calls return the same connection.
        return getWritableDatabase();
    }

    /** The batch of a row; its destination is the upload uri. */
    public UploadBatch batchOf(String appId, long rowId, byte[] batch, String uri, String headers, int type, int retries,
            long created, long linkedRowId, long lastUpload) {
        // Of the row's columns, the batch keeps only the upload uri, as its destination.
        return new UploadBatch(uri);
    }

    /** Deletes the row. */
    public void deleteRow(Long rowId) {
        // A null id binds as the text "null" and deletes nothing.
        sqlite().delete("upload_queue", "rowid=?", new String[]{String.valueOf(rowId)});
    }

    /** Counts one more retry for the row. */
    public void countRetry(Long rowId) {
        // The increment happens inside SQL, so no separate read and write can race.
        sqlite().execSQL("UPDATE upload_queue SET retry_count = retry_count + 1 WHERE rowid=?", new Object[]{rowId});
    }
}
