/*
 * Describes the person and record data behind one content authority. A UriMatcher turns paths into
 * request codes, and two maps list the columns of each table. readPersonMap deserializes a stored
 * PersonMap only when the stored data_fp equals the fingerprint recomputed from the data blob.
 * computeFingerprint produces the value to store. Both go through the same AppUtils.crc32Hex call,
 * so they must stay in step.
 */
package app.person;

import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import app.util2.AppUtils;

import app.device.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;

import oms.mmc.user.PersonMap;

/**
 * {@link PersonMap} 数据的 Uri 匹配、列映射与记录解析。
 *
 * <pre>
 * person 列：person_id, data, date, data_fp, version, name, type, gender, appid, person_ut, person_ct
 * data_fp 为 data 的指纹，读取时用于校验数据
 * record 列：record_id, record_ut, record_ct 以及全部 person 列
 * </pre>
 */
public class PersonProvider {

    // path
    private static final String PATH_PERSON = "person";
    private static final String PATH_RECORD = "record";

    // Uri
    private static final Uri CONTENT_URI_PERSON = Uri.parse("content://oms.mmc.database.user.provider/"
            + PATH_PERSON);
    private static final Uri CONTENT_URI_RECORD = Uri.parse("content://oms.mmc.database.user.provider/"
            + PATH_RECORD);

    // Uri 匹配
    public static final UriMatcher uriMatcher;

    /**
     * Codes returned by uriMatcher.match; paths not registered below give UriMatcher.NO_MATCH.
     */
    private static final int PERSON = 0;
    private static final int PERSON_WITH_ID = 1;
    private static final int PERSON_MALE = 2;
    private static final int PERSON_FEMALE = 3;
    private static final int RECORD = 4;
    private static final int RECORD_WITH_ID = 5;

    public static final HashMap<String, String> recordColumns;
    public static final HashMap<String, String> personColumns;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI("oms.mmc.database.user.provider", PATH_PERSON, PERSON);
        // The exact male and female paths are added before the wildcard because UriMatcher tries
        // child paths in the order they were added. So person/male gives PERSON_MALE (2), while
        // person/42 gives PERSON_WITH_ID (1).
        uriMatcher.addURI("oms.mmc.database.user.provider", PATH_PERSON + "/male", PERSON_MALE);
        uriMatcher.addURI("oms.mmc.database.user.provider", PATH_PERSON + "/female", PERSON_FEMALE);
        uriMatcher.addURI("oms.mmc.database.user.provider", PATH_PERSON + "/*", PERSON_WITH_ID);
        uriMatcher.addURI("oms.mmc.database.user.provider", PATH_RECORD, RECORD);
        uriMatcher.addURI("oms.mmc.database.user.provider", PATH_RECORD + "/*", RECORD_WITH_ID);

        // Identity maps: each column name maps to itself.
        personColumns = new HashMap<String, String>();
        personColumns.put("person_id",       "person_id");
        personColumns.put("data",           "data");
        personColumns.put("date",           "date");
        personColumns.put("data_fp",        "data_fp");
        personColumns.put("version",        "version");
        personColumns.put("name",           "name");
        personColumns.put("type",           "type");
        personColumns.put("gender",         "gender");
        personColumns.put("appid",          "appid");
        personColumns.put("person_ut",      "person_ut");
        personColumns.put("person_ct",      "person_ct");

        recordColumns = new HashMap<String, String>();
        recordColumns.put("record_id", "record_id");
        recordColumns.put("record_ut", "record_ut");
        recordColumns.put("record_ct", "record_ct");
        // Record rows also carry every person column, so this map holds its own three columns plus
        // all eleven person columns, fourteen entries in all.
        recordColumns.putAll(personColumns);
    }

    /**
     * The cursor must be on a row and include the data and data_fp columns. Returns null when
     * either fingerprint is empty, when they differ, when deserialization fails, or when the
     * object is not a PersonMap.
     */
    public static PersonMap readPersonMap(Cursor cursor) {
        PersonMap person = null;
        byte[] data = cursor.getBlob(cursor.getColumnIndex("data"));
        String df_fp = cursor.getString(cursor.getColumnIndex("data_fp"));
        String fp = null;
        try {
            // If this throws, fp stays null and the check below fails, so the row counts as
            // unverified.
            fp = AppUtils.crc32Hex(data);
        } catch (IOException e) {
            Logger.logError(e.getMessage(), e);
        }
        if (!AppUtils.isEmpty(df_fp) && !AppUtils.isEmpty(fp) && df_fp.equals(fp)) {
            ByteArrayInputStream bs = new ByteArrayInputStream(data);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bs);
                Object obj = ois.readObject();
                // A blob that deserializes to some other type is ignored, and null is returned.
                if (obj != null && obj instanceof PersonMap) {
                    person = (PersonMap) obj;
                }
            } catch (StreamCorruptedException e) {
                Logger.logError(e.getMessage(), e);
            } catch (IOException e) {
                Logger.logError(e.getMessage(), e);
            } catch (ClassNotFoundException e) {
                Logger.logError(e.getMessage(), e);
            }
        } else {
            String msg = "数据检验失败:db data:" + fp + "  data:" + df_fp;
            // The mismatch message is printed only in debug builds; either way the caller gets
            // null.
            if (Logger.debug) {
                Logger.println(6, Logger.getTag(), msg, null);
            }
            return null;
        }

        return person;
    }

    /**
     * Fill data_fp with this value when writing data, so that readPersonMap's comparison matches.
     * Returns null when the fingerprint cannot be computed, and readPersonMap would later reject
     * such a row.
     */
    public static String computeFingerprint(byte[] data) {
        try {
            return AppUtils.crc32Hex(data);
        } catch (IOException e) {
            Logger.logError(e.getMessage(), e);
        }
        return null;
    }
}
