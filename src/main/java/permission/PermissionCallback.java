/*
 * Reports the result of a permission request: either all were granted, or the permissions still
 * denied.
 */
package permission;

public interface PermissionCallback {

    /**
     * 全部被同意了
     */
    void onGranted();

    /**
     * 存在没有同意的权限
     */
    void onDenied(String[] permissions);
}
