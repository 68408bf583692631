/*
 * Display operations a presenter can ask of its screen: a loading dialog and a toast.
 */
package app.mvp;

public interface BaseView {
    // 显示加载框
    void showLoading(String msg);

    // 隐藏加载框
    void hideLoading();

    void showToast(String s);
}
