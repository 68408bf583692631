package app.download.db;

/** One download: its url, the url it was redirected to, the target file and the full length. */
public class TaskInfo {
    public String baseUrl;
    public String realUrl;
    public String filePath;
    /**
     * The whole file's length, as stored in task_info.length.
     */
    public long length;
}
