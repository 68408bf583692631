package app.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Rows of task_info. */
public class TaskStore {
    public final DownloadDbHelper helper;

    public TaskStore(Context context) {
        helper = new DownloadDbHelper(context);
    }

    public void save(TaskInfo info) {
        ContentValues values = new ContentValues();
        values.put("base_url", info.baseUrl);
        values.put("real_url", info.realUrl);
        values.put("file_path", info.filePath);
        values.put("length", info.length);
        SQLiteDatabase db = helper.getWritableDatabase();
        // REPLACE on the base_url key: saving the same url again overwrites its row instead of
        // failing.
        db.insertWithOnConflict("task_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Every call opens and closes the database itself.
        db.close();
    }

    public void delete(TaskInfo info) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the task row is removed; thread rows for that url stay in thread_info.
        db.delete("task_info", "base_url=?", new String[]{info.baseUrl});
        db.close();
    }

    public TaskInfo find(String url) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("task_info", new String[]{"base_url", "real_url", "file_path", "length"},
                "base_url=?", new String[]{url}, null, null, null);
        TaskInfo info = null;
        // When no row matches, find returns null.
        if (cursor.moveToFirst()) {
            info = new TaskInfo();
            info.baseUrl = cursor.getString(0);
            info.realUrl = cursor.getString(1);
            info.filePath = cursor.getString(2);
            info.length = cursor.getLong(3);
        }
        cursor.close();
        db.close();
        return info;
    }
}
