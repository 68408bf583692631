/*
 * Persists download tasks and their per-thread progress through two stores, one for task rows and
 * one for thread rows. Save, remove and find calls go to those stores. The delete and update calls
 * run SQL directly on each store's helper database and close it afterward. Every instance method
 * is synchronized, so calls made through the object returned by getInstance run one at a time.
 */
package app.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DownloadDatabase {

    public static DownloadDatabase instance;
    public TaskStore taskStore;
    public ThreadStore threadStore;

    public DownloadDatabase(Context context) {
        taskStore = new TaskStore(context);
        threadStore = new ThreadStore(context);
    }

    /**
     * Builds the instance from the first caller's context; later calls return that same object and
     * ignore their argument.
     */
    public static DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context);
        }
        return instance;
    }

    /**
     * 保存任务信息
     *
     * @param taskInfo 任务信息
     */
    public synchronized void saveTask(TaskInfo taskInfo) {
        taskStore.save(taskInfo);
    }

    /**
     * 保存线程信息
     *
     * @param threadInfo 线程信息
     */
    public synchronized void saveThread(ThreadInfo threadInfo) {
        threadStore.save(threadInfo);
    }

    public synchronized void removeTask(TaskInfo taskInfo) {
        taskStore.delete(taskInfo);
    }

    public synchronized TaskInfo findTask(String url) {
        return taskStore.find(url);
    }

    public synchronized void deleteTasksByBaseUrl(String baseUrl) {
        SQLiteDatabase db = taskStore.helper.getWritableDatabase();
        // The base URL is bound as a parameter, so every task row with that base_url is removed;
        // if no row matches, nothing changes.
        db.execSQL("DELETE FROM task_info WHERE base_url=?", new String[]{baseUrl});
        // The handle is closed after each statement, so the next call reopens it through the
        // helper.
        db.close();
    }

    /**
     * 根据任务的url 删除线程信息
     */
    public synchronized void deleteThreadsByBaseUrl(String baseUrl) {
        SQLiteDatabase db = threadStore.helper.getWritableDatabase();
        db.execSQL("DELETE FROM thread_info WHERE base_url=?", new String[]{baseUrl});
        db.close();
    }

    /**
     * 根据线程id 删除线程信息
     */
    public synchronized void deleteThreadById(String id) {
        SQLiteDatabase db = threadStore.helper.getWritableDatabase();
        // Only rows whose id matches are removed; other thread rows with the same base_url stay.
        db.execSQL("DELETE FROM thread_info WHERE id=?", new String[]{id});
        db.close();
    }

    /**
     * 更新线程下载位置
     *
     * @param threadInfo 线程信息
     */
    public synchronized void updateThreadStart(ThreadInfo threadInfo) {
        SQLiteDatabase db = threadStore.helper.getWritableDatabase();
        // Arguments follow the placeholder order: start, then baseUrl and id. A row changes only
        // when both base_url and id match.
        db.execSQL("UPDATE thread_info SET start=? WHERE base_url=? AND id=?", new Object[]{
                threadInfo.start,
                threadInfo.baseUrl,
                threadInfo.id
        });
        db.close();
    }
}
