package app.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Rows of thread_info. */
public class ThreadStore {
    public final DownloadDbHelper helper;

    public ThreadStore(Context context) {
        helper = new DownloadDbHelper(context);
    }

    public void save(ThreadInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.id);
        values.put("base_url", info.baseUrl);
        values.put("start", info.start);
        values.put("end", info.end);
        SQLiteDatabase db = helper.getWritableDatabase();
        // REPLACE on (id, base_url): saving the same thread again overwrites its row.
        db.insertWithOnConflict("thread_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // The database is closed after every write.
        db.close();
    }
}
