package share.launch;

/**
 * One launch-guide entry: the image (content, a url), what a tap does (action, with title as its
 * content) and how long the launch page stays (showTime, seconds).
 */
public class LaunchRecord {
    public int action;
    public String title;
    public String content;
    /**
     * Given in seconds, so multiply by 1000 for a millisecond delay.
     */
    public int showTime;
}
