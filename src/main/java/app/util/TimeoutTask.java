package app.util;

import android.os.SystemClock;

import lib.util.CryptoUtil;

import app.auth.task.OperatorTask;

import java.util.TimerTask;

/**
 * Reports code 1023 with the elapsed uptime when the timer fires. Cancelling the task before then
 * means no report is sent.
 */
public final class TimeoutTask extends TimerTask {
  /**
   * Passed on to the report.
   */
  public final String label;

  /**
   * Passed on to the report.
   */
  public final int code;

  /**
   * The start time.
   */
  public final long startUptime;

  public final long timeoutMillis;
  public final long delayMillis;

  /**
   * Creates the timeout task.
   *
   * @param startUptime  The start time, as {@link SystemClock#uptimeMillis()}.
   */
  public TimeoutTask(String label, int code, long startUptime, long timeoutMillis, long delayMillis) {
    this.label = label;
    this.code = code;
    this.startUptime = startUptime;
    this.timeoutMillis = timeoutMillis;
    this.delayMillis = delayMillis;
  }

  /**
   * Reports the timeout.
   */
  @Override
  public void run() {
    // Elapsed time is measured on the uptimeMillis clock, so startUptime must come from that same
    // clock.
    OperatorTask.getInstance().reportResult(
            1023, label,
            CryptoUtil.buildError(1023, "\u8d85\u65f6", "\u8d85\u65f6"), code,
            "1023", "\u5b9a\u65f6\u5668\u8d85\u65f6", SystemClock.uptimeMillis() - startUptime, timeoutMillis, delayMillis, false);
}
}
