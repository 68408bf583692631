/*
 * Runs under the global lock to choose the device id. It first restores whichever of the record
 * file and backup file is missing from the other, then reads the record. With stored data it
 * reuses the stored id, or creates one, and hands the record to DeviceIdSaveThread; with no data
 * it creates an id and hands it to DeviceIdCreateThread. The chosen id goes back through the
 * one-element result array, since onLockAcquired can only return a boolean.
 */
package device.identity;

import app.util.AccountUtils;
import sdk.core.device.DeviceIdCallback;
import sdk.core.device.LockCallback;
import sdk.core.tools.Logger;
import sdk.core.tools.lock.LockResult;

import java.io.File;
import java.util.HashMap;

/**
 * 在全局锁内读取或生成[DUID]
 */
public class DeviceIdLockCallback implements LockCallback {

	public final DeviceIdGenerator generator;
	public final String[] result;
	public final DeviceIdCallback callback;

	public DeviceIdLockCallback(final DeviceIdGenerator generator, final String[] result, final DeviceIdCallback callback) {
		this.generator = generator;
		this.result = result;
		this.callback = callback;
	}

	@Override
	public boolean onLockAcquired(LockResult r) {
		// 记录文件与备份文件互相补全
		try {
			File recordFile = generator.getRecordFile();
			File backupFile = generator.getBackupFile();
			// When both files are missing nothing is copied, and any copy failure is only logged,
			// so reading the record still goes ahead.
			if (recordFile.exists() && recordFile.isFile()) {
				if (!backupFile.exists() || !backupFile.isFile()) {
					AccountUtils.copyFile(recordFile.getAbsolutePath(), backupFile.getAbsolutePath());
				}
			} else if (backupFile.exists() && backupFile.isFile()) {
				AccountUtils.copyFile(backupFile.getAbsolutePath(), recordFile.getAbsolutePath());
			}
		} catch (Throwable t) {
			Logger.getInstance().warn(t);
		}
		String responseDuid;
		DeviceIdGenerator gen = generator;
		DeviceIdCallback cb = callback;
		HashMap<String, Object> devInfo = gen.readRecord();
		boolean needUpload = false;
		if (null != devInfo && devInfo.size() > 0) {// 已有数据
			String name = (String) devInfo.get("duid");
			// A record with no id gets a new one and sets needUpload, which makes the save thread
			// persist the record even if its checks find no other change.
			if (null == name) {
				needUpload = true;
				name = gen.createId();
				devInfo.put("duid", name);
			}
			responseDuid = name;// 已备好[DUID]
			Thread t = new DeviceIdSaveThread(gen, needUpload, devInfo, cb);
			t.start();
		} else {// 还是首次调用
			String response = gen.createId();
			Thread t = new DeviceIdCreateThread(gen, response, cb);
			t.start();
			responseDuid = response;
		}
		// Set before returning so resolveDeviceId can read it right after acquire returns; the
		// threads started above save in the background.
		result[0] = responseDuid;
		return false;
	}

}
