package device.identity;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

import app.context.DeviceContext;
import app.util2.AppUtils;
import lib.util.CryptoUtil;
import sdk.core.device.DeviceIdCallback;
import sdk.core.tools.Logger;

/**
 * The device id [DUID] record: a JSON file in the app's files folder with a backup copy, holding
 * "duid", the device it was made on (brand, model, system version) and the scopes that asked for
 * it with their versions.
 */
public class DeviceIdGenerator {
    /**
     * Null when DeviceContext has no app context yet. generate and readRecord then return null.
     */
    public final Context context = DeviceContext.appContext;

    public File getRecordFile() {
        return new File(context.getFilesDir(), "comm/dbs/.duid");
    }

    public File getBackupFile() {
        // The no-backup folder is left out of Android's automatic backup, so this copy is not
        // restored onto another device.
        return new File(context.getNoBackupFilesDir(), "comm/.duid_bak");
    }

    /**
     * The id: with onlyStored the stored one (null when none), otherwise the stored one or a new
     * one, written to the record when saveNew.
     */
    public String generate(boolean onlyStored, boolean saveNew) {
        if (context == null) {
            return null;
        }
        HashMap<String, Object> record = readRecord();
        String id = record == null ? null : (String) record.get("duid");
        // An empty stored id counts as none. With onlyStored the stored value is returned as is,
        // which may be null or empty.
        if (!TextUtils.isEmpty(id) || onlyStored) {
            return id;
        }
        id = createId();
        if (saveNew) {
            // Reuses the record that was read, so stored scopes and other keys survive the
            // rewrite.
            HashMap<String, Object> fresh = record == null ? new HashMap<String, Object>() : record;
            // Overwrites brand, model, system version and time with this device's values.
            prepareRecord(this, fresh);
            storeId(fresh, id);
            saveRecord(this, fresh);
        }
        return id;
    }

    /** The record file (or its backup) as a map; null when neither can be read. */
    public HashMap<String, Object> readRecord() {
        if (context == null) {
            return null;
        }
        // The record file is tried first. The backup is read only when the record is missing or
        // unreadable.
        for (File file : new File[]{getRecordFile(), getBackupFile()}) {
            try {
                if (file.isFile()) {
                    JSONObject json = new JSONObject(AppUtils.readFileToString(file));
                    HashMap<String, Object> record = new HashMap<>();
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Object value = json.get(key);
                        // Nested objects become maps one level deep, and anything deeper stays a
                        // JSONObject. syncRecord relies on "scopes" arriving as a HashMap.
                        record.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
                    }
                    return record;
                }
            } catch (Exception e) {
                Logger.getInstance().warn(e);
            }
        }
        return null;
    }

    private static HashMap<String, Object> toMap(JSONObject json) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, json.get(key));
        }
        return map;
    }

    /** A new id: 32 hex digits from a random UUID and this device. */
    public String createId() {
        return CryptoUtil.hash(UUID.randomUUID().toString() + Build.BRAND + Build.MODEL + System.nanoTime());
    }

    public void storeId(HashMap<String, Object> record, String id) {
        record.put("duid", id);
    }

    /** Writes the device the record belongs to. */
    public static void prepareRecord(DeviceIdGenerator generator, HashMap<String, Object> record) {
        record.put("brand", Build.BRAND);
        record.put("model", Build.MODEL);
        record.put("sysver", Build.VERSION.RELEASE);
        record.put("time", System.currentTimeMillis());
    }

    /** Adds the caller's scope and version to the record; true when that changed it. */
    @SuppressWarnings("unchecked")
    public static boolean syncRecord(DeviceIdGenerator generator, HashMap<String, Object> record, DeviceIdCallback callback) {
        if (callback == null) {
            return false;
        }
        Object stored = record.get("scopes");
        // An absent scopes value, or one that is not a map, is replaced by a new map, dropping
        // what was there.
        HashMap<String, Object> scopes = stored instanceof HashMap ? (HashMap<String, Object>) stored : new HashMap<String, Object>();
        Object version = scopes.get(callback.getScope());
        // Versions are compared as text, so 3 and "3" match. A scope with no stored version counts
        // as new.
        if (version != null && String.valueOf(callback.getVersion()).equals(String.valueOf(version))) {
            return false;
        }
        scopes.put(callback.getScope(), callback.getVersion());
        record.put("scopes", scopes);
        return true;
    }

    /** True when the record was made on another device setup (brand, model or system changed). */
    public static boolean checkRecord(DeviceIdGenerator generator, HashMap<String, Object> record) {
        // String.valueOf turns a missing key into "null", so a record without these keys counts as
        // changed.
        return !String.valueOf(Build.BRAND).equals(String.valueOf(record.get("brand")))
                || !String.valueOf(Build.MODEL).equals(String.valueOf(record.get("model")))
                || !String.valueOf(Build.VERSION.RELEASE).equals(String.valueOf(record.get("sysver")));
    }

    /** True when the record or its backup is missing. */
    public static boolean checkFiles(DeviceIdGenerator generator) {
        return !generator.getRecordFile().isFile() || !generator.getBackupFile().isFile();
    }

    /** Writes the record and its backup. */
    public static void saveRecord(DeviceIdGenerator generator, HashMap<String, Object> record) {
        String text = new JSONObject(record).toString();
        // Both files get the same text. A failure on one is logged, and the other is still
        // written.
        for (File file : new File[]{generator.getRecordFile(), generator.getBackupFile()}) {
            try {
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                out.write(text.getBytes("UTF-8"));
                out.close();
            } catch (Exception e) {
                Logger.getInstance().warn(e);
            }
        }
    }
}
