/*
 * Callbacks for the start, success and failure of a load.
 */
package app.adapter;

public interface LoadStateListener {
    // 加载开始
    void onLoadStart();

    // 加载成功
    void onLoadSuccess();

    // 加载失败
    void onLoadError();
}
