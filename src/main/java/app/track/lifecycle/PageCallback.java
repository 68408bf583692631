/*
 * Marks activities whose creation and final destruction drive start, page-ready and end tracking.
 */
package app.track.lifecycle;

public interface PageCallback {
    void onPageReady();
}
