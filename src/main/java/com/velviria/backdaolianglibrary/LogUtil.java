/*
 * Keeps a static debug flag, shared by every caller of the class, which setIsDebug overwrites.
 */
package com.velviria.backdaolianglibrary;

public class LogUtil {
    /**
     * 是否打印LOG
     */
    private static boolean isDebug = false;
    
    public static void setIsDebug(boolean isDebug) {
        LogUtil.isDebug = isDebug;
    }

    public static void printLog(String msg) {
    }
}
