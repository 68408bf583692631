package app.download.db;

/** The byte range [start, end] one download thread still has to fetch. */
public class ThreadInfo {
    public String id;
    public String baseUrl;
    public long start;
    /**
     * Stored as the start and end columns of thread_info.
     */
    public long end;
}
