/*
 * Installs itself as the process-wide handler for uncaught exceptions, keeping whichever handler
 * was installed before it. In release mode it reports the error to Umeng, logs it and kills the
 * process; in debug mode it logs the error and passes the exception on to that earlier handler.
 */
package app.base;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import app.device.Logger;

/**
 * 崩溃处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static CrashHandler instance;
    public Context context;
    // 系统默认的UncaughtException处理类
    public Thread.UncaughtExceptionHandler defaultHandler;


    /**
     * Runs once through getInstance; the previous handler must be read before replacing it, or
     * delegation would call this object again.
     */
    public CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        /*
          设置该CrashHandler为程序的默认处理器
         */
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        synchronized (CrashHandler.class) {
            if (instance == null) instance = new CrashHandler();
            return instance;
        }
    }

    /**
     * Creates the singleton, and so installs the handler, if that has not happened yet.
     */
    public static void setContext(Context context) {
        CrashHandler.getInstance().context = context;
    }

    /**
     * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
     *
     * @param ex 　异常对象
     * @hither 1.直接关闭程序
     * 2.收集错误报告
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            if (!Logger.debug) {
                MobclickAgent.reportError(context, ex);
                Logger.error("程序异常退出", ex);
                ex.printStackTrace();
            } else {
                Log.e("MMCDebug", "程序异常退出", ex);
            }
        }

        if (!Logger.debug) {
            MobclickAgent.onKillProcess(context);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
