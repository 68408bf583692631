/*
 * Processes one report. It builds a device record whose id hashes the phone, subscriber, serial
 * and hardware identifiers, then signs the parameters. The stored reportFlag decides whether the
 * report is dropped, sent at once, or queued in the shared store. Queued reports are flushed when
 * a trigger case occurs or when the interval since the saved start time has passed.
 */
package app.auth.task;

import android.os.Build;
import app.auth.sdk.store.ReportStore;
import app.util.AccountUtils;
import app.auth.sdk.util.DeviceUtils;
import lib.util.CryptoUtil;

public class ReportTask implements Runnable {
    public final ReportParams params;
    public final boolean forced;
    public final ReportManager owner;

    public ReportTask(ReportManager owner, ReportParams params, boolean forced) {
        this.owner = owner;
        this.params = params;
        this.forced = forced;
    }

    @Override
    public void run() {
        try {
            // The store is created on first use and then shared through owner.
            if (owner.store == null) {
                owner.store = new ReportStore(owner.context);
            }

            // 特定结果下清除uuid
            if ("4".equals(params.channel) && "4".equals(params.subChannel) ||
                    "4".equals(params.channel) && "0".equals(params.status) ||
                    "3".equals(params.channel) && "0".equals(params.status)
                            && !"1031".equals(params.errorCode)) {

                // Because && binds tighter than ||, the 1031 error-code exception applies only to
                // the channel 3, status 0 case.
                AccountUtils.put(owner.context, "uuid", "");
            }

            // replace deviceId
            DeviceInfo d = new DeviceInfo();
            d.phoneId = DeviceUtils.getPhoneId(owner.context);
            d.subscriberId = DeviceUtils.getSubscriberId(owner.context);
            d.deviceSerial = DeviceUtils.getDeviceSerial(owner.context);
            d.hardwareAddress = CryptoUtil.getHardwareAddress(owner.context);
            d.osType = "2";
            d.model = Build.MODEL;
            d.brand = Build.BRAND;
            d.deviceId = CryptoUtil.hash(d.phoneId + d.subscriberId + d.deviceSerial + d.hardwareAddress);
            // The derived id replaces any deviceId params carried, and it is also persisted as
            // DID.
            params.deviceId = d.deviceId;
            AccountUtils.put(owner.context, "DID", params.deviceId);
            // The signature hashes the params' own identifier fields, not the values just read
            // into d, once deviceId has been replaced.
            params.sign = CryptoUtil.hash(params.deviceId + params.phoneId + params.subscriberId +
                    params.deviceSerial + params.osType + params.channel + params.subChannel +
                    params.errorCode + params.carrier + params.operator + params.version);

            // 记录第一次上报的时间
            long reportTimestart = AccountUtils.getLong(owner.context, "reportTimestart", 1);
            // The default 1 means no start time is stored yet, so the current time is saved and
            // used.
            if (reportTimestart == 1) {
                AccountUtils.put(owner.context, "reportTimestart", System.currentTimeMillis());
                reportTimestart = System.currentTimeMillis();
            }

            // reportFlag is an interval in seconds. A value of -1 stops here, 0 sends directly,
            // and anything else queues the report.
            long reportFlag = AccountUtils.getLong(owner.context, "reportFlag", 600);

            if (reportFlag == -1) {
                return;
            }

            if (reportFlag == 0) {
                // 直接上报
                ReportManager.reportDirect(owner, d, params);
            } else {
                owner.store.add(d);
                owner.store.add(params, forced);
                // Channel 4 with subchannel 4, channel 4 with status 0, and subchannel 11 flush at
                // once. Otherwise, with a reportFlag of 600, the flush waits until more than
                // 600000 ms have passed since reportTimestart.
                if (("4".equals(params.channel) && "4".equals(params.subChannel)
                        || "4".equals(params.channel) && "0".equals(params.status)
                        || "11".equals(params.subChannel))
                        || System.currentTimeMillis() > (reportTimestart + reportFlag * 1000)) {

                    // 获取配置的每页上报数量
                    owner.reportCount = AccountUtils.getLong(owner.context, "reportCount", 100);

                    if (owner.store.count() > 0) {
                        // The page count rounds up. For example, 101 entries at 100 per page give
                        // 2 pages.
                        owner.pageCount = (int) Math.ceil((float) owner.store.count() / owner.reportCount);
                        ReportManager.flush(owner);
                        owner.pending = false;
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only printed, so a report lost to an exception is not retried here.
            e.printStackTrace();
        }
    }
}
