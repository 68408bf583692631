package app.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The downloader's database: task_info (one row per download) and thread_info (the part of a
 * download each thread has done).
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper(Context context) {
        super(context, "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS task_info (base_url TEXT PRIMARY KEY, real_url TEXT, file_path TEXT, length INTEGER)");
        // A thread row is keyed by id together with base_url, so different downloads can reuse the
        // same thread ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS thread_info (id TEXT, base_url TEXT, start INTEGER, end INTEGER, PRIMARY KEY (id, base_url))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
