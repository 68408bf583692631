/*
 * Opens the local SQLite store that keeps one row per online order in table new_online, and moves
 * data over from an older layout. A fresh install only creates the table. Moving from schema
 * version 1 reads the old person and record tables and turns each stored order id into a UserModel
 * row. It then hands the batch to OnlineOrderStore.insertUserModels and drops the old tables.
 * Single-person orders come from person rows and get userType 0, while paired orders come from
 * record rows that link two persons and get userType 1. The column order set in createTable is the
 * order OnlineOrderStore.queryOnlineList reads by index.
 */
package app.online.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import app.util2.AppUtils;

import app.person.PersonProvider;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.user.PersonMap;
import oms.mmc.user.RecordMap;
import oms.mmc.web.model.UserModel;

/**
 * Declares schema version 2, so opening a version-1 database through this helper runs the
 * migration branch of onUpgrade.
 */
public class OnlineDbHelper extends SQLiteOpenHelper {
    public OnlineDbHelper(Context context) {
        super(context, "com_velviria_online.dat", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A new database reuses the upgrade path with oldVersion 0, which only builds the table
        // and reads no old data.
        onUpgrade(db, 0, 2);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only old versions 0 and 1 are handled; any other oldVersion leaves the database
        // unchanged.
        if (oldVersion == 0) {
            createTable(db);
        } else if (oldVersion == 1) {
            // The new table is created first so the batch insert at the end has a target, while
            // the old tables must stay until the very end because both passes below read them.
            createTable(db);

            // 从旧数据库中导出数据
            ArrayList<PersonMap> persons = new ArrayList<PersonMap>();
            Cursor cursor = db.query("person", null, null, null, null, null, null);
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Rows that PersonProvider.readPersonMap cannot turn into a PersonMap come
                    // back as null and are skipped.
                    PersonMap person = PersonProvider.readPersonMap(cursor);
                    if (person != null) {
                        persons.add(person);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();

            ArrayList<UserModel> newOnlines = new ArrayList<UserModel>();
            for (PersonMap person : persons) {
                // userInfo is a template for the shared fields; its values are copied into each
                // per-order UserModel below, and the template itself is never added to the list.
                UserModel userInfo = new UserModel();
                userInfo.userType = 0;
                userInfo.name = person.getName();
                userInfo.gender = person.getGender();
                // Integer division drops the last three digits, so a getDateTime of 1500000000999
                // is stored as 1500000000.
                userInfo.birthday = person.getDateTime() / 1000;
                // The boolean flag becomes 1 or 0 to fit the INTEGER isUnHour column.
                userInfo.isUnHour = person.getBoolean("isWeiZhi") ? 1 : 0;

                // The lookup key ends with a trailing space, as does the calravioName below, and
                // both are matched exactly as written.
                String orderId = person.getString("ONLINE_BAZI_JINPI ", null);
                // One person can yield several rows, one for each order key that holds a non-empty
                // id. Each row gets its own UserModel copy so that orderId and calravioName are not
                // shared.
                if (!TextUtils.isEmpty(orderId)) {
                    UserModel newOnline = new UserModel(userInfo.userType,
                            userInfo.name,
                            userInfo.birthday,
                            userInfo.gender,
                            userInfo.isUnHour);
                    newOnline.orderId = orderId;
                    newOnline.calravioName = "bazijingpi_default ";
                    newOnlines.add(newOnline);
                }

                // The remaining keys follow the same pattern, each mapping one person key to one
                // fixed calravioName, so a person with ids under three keys produces three rows.
                orderId = person.getString("ONLINE_QIUZHI_BAODIAN", null);
                if (!TextUtils.isEmpty(orderId)) {
                    UserModel newOnline = new UserModel(userInfo.userType,
                            userInfo.name,
                            userInfo.birthday,
                            userInfo.gender,
                            userInfo.isUnHour);
                    newOnline.orderId = orderId;
                    newOnline.calravioName = "zeye_default";
                    newOnlines.add(newOnline);
                }

                orderId = person.getString("ONLINE_ZHUANSHI_SHU", null);
                if (!TextUtils.isEmpty(orderId)) {
                    UserModel newOnline = new UserModel(userInfo.userType,
                            userInfo.name,
                            userInfo.birthday,
                            userInfo.gender,
                            userInfo.isUnHour);
                    newOnline.orderId = orderId;
                    newOnline.calravioName = "lunhuishu_default";
                    newOnlines.add(newOnline);
                }

                orderId = person.getString("ONLINE_XINGMING_MINGYUN", null);
                if (!TextUtils.isEmpty(orderId)) {
                    UserModel newOnline = new UserModel(userInfo.userType,
                            userInfo.name,
                            userInfo.birthday,
                            userInfo.gender,
                            userInfo.isUnHour);
                    newOnline.orderId = orderId;
                    newOnline.calravioName = "xiangpi_default";
                    newOnlines.add(newOnline);
                }

                orderId = person.getString("ONLINE_YINYUAN_CESHI", null);
                if (!TextUtils.isEmpty(orderId)) {
                    UserModel newOnline = new UserModel(userInfo.userType,
                            userInfo.name,
                            userInfo.birthday,
                            userInfo.gender,
                            userInfo.isUnHour);
                    newOnline.orderId = orderId;
                    newOnline.calravioName = "ganqingyunshi_default";
                    newOnlines.add(newOnline);
                }

                orderId = person.getString("ONLINE_WEILAI_HUNYIN", null);
                if (!TextUtils.isEmpty(orderId)) {
                    UserModel newOnline = new UserModel(userInfo.userType,
                            userInfo.name,
                            userInfo.birthday,
                            userInfo.gender,
                            userInfo.isUnHour);
                    newOnline.orderId = orderId;
                    newOnline.calravioName = "toushihunyin_default";
                    newOnlines.add(newOnline);
                }

                orderId = person.getString("ONLINE_SHINIAN_DAYUN", null);
                if (!TextUtils.isEmpty(orderId)) {
                    UserModel newOnline = new UserModel(userInfo.userType,
                            userInfo.name,
                            userInfo.birthday,
                            userInfo.gender,
                            userInfo.isUnHour);
                    newOnline.orderId = orderId;
                    newOnline.calravioName = "baziyunshi_default";
                    newOnlines.add(newOnline);
                }

                orderId = person.getString("ONLINE_LIUNIAN", null);
                if (!TextUtils.isEmpty(orderId)) {
                    UserModel newOnline = new UserModel(userInfo.userType,
                            userInfo.name,
                            userInfo.birthday,
                            userInfo.gender,
                            userInfo.isUnHour);
                    newOnline.orderId = orderId;
                    newOnline.calravioName = "liunian_default";
                    newOnlines.add(newOnline);
                }

                orderId = person.getString("ONLINE_JIUXING", null);
                if (!TextUtils.isEmpty(orderId)) {
                    UserModel newOnline = new UserModel(userInfo.userType,
                            userInfo.name,
                            userInfo.birthday,
                            userInfo.gender,
                            userInfo.isUnHour);
                    newOnline.orderId = orderId;
                    newOnline.calravioName = "jiuxing_default";
                    newOnlines.add(newOnline);
                }

                orderId = person.getString("ONLINE_XINGDONG_BAOBEI", null);
                if (!TextUtils.isEmpty(orderId)) {
                    UserModel newOnline = new UserModel(userInfo.userType,
                            userInfo.name,
                            userInfo.birthday,
                            userInfo.gender,
                            userInfo.isUnHour);
                    newOnline.orderId = orderId;
                    newOnline.calravioName = "xindongbaobei_default";
                    newOnlines.add(newOnline);
                }
            }

            // Second pass: rebuild each stored record and keep it only if its data checks out and
            // every person it names can still be read.
            ArrayList<RecordMap> records = new ArrayList<RecordMap>();
            Cursor recordCursor = db.query("record", null, null, null, null, null, null);
            if (recordCursor.moveToFirst()) {
                while (!recordCursor.isAfterLast()) {
                    // Columns 1, 4 and 5 are read by position as the record id, its serialized
                    // data and a stored fingerprint of that data.
                    String id = recordCursor.getString(1);
                    byte[] b = recordCursor.getBlob(4);
                    String o = recordCursor.getString(5);

                    RecordMap record = null;
                    String encFp = PersonProvider.computeFingerprint(b);
                    // The blob is used only when its computed fingerprint is non-empty and equal
                    // to the stored one; a mismatch or an empty value on either side drops the
                    // record.
                    if (!AppUtils.isEmpty(encFp) && !AppUtils.isEmpty(o) && encFp.equals(o)) {
                        RecordMap r = new RecordMap();
                        r.setData(b);
                        // The id parsed from the blob must also equal the id column, so a row
                        // whose data carries a different id is dropped.
                        if (id.equals(r.getRecordId())) {
                            List<String> pids = r.getPersonIDs();
                            List<PersonMap> records2 = new ArrayList<PersonMap>();
                            for (String pid : pids) {
                                // Runs one query per person id, and readPersonMap reads the first
                                // matching row.
                                Cursor recordCursor2 = db.query("person", null, "person_id=?", new String[]{pid}, null, null, null);
                                PersonMap p = null;
                                if (recordCursor2.moveToFirst()) {
                                    p = PersonProvider.readPersonMap(recordCursor2);
                                }
                                recordCursor2.close();

                                if (p != null) {
                                    records2.add(p);
                                } else {
                                    // A single unreadable or missing person sets the list to null
                                    // and stops the loop, so the record is left out entirely
                                    // rather than kept with fewer persons.
                                    records2 = null;
                                    break;
                                }
                            }

                            if (records2 != null) {
                                r.addPersons(records2);
                                record = r;
                            }
                        }
                    }

                    if (record != null) {
                        records.add(record);
                    }
                    recordCursor.moveToNext();
                }
            }
            recordCursor.close();

            for (RecordMap record : records) {
                List<PersonMap> maleAndFemale = record.getPersons();
                PersonMap male = null;
                PersonMap female = null;
                // Gender 0 marks the female and any other value the male; if a record holds more
                // than one person of a gender, the last one read wins.
                for (PersonMap person : maleAndFemale) {
                    if (person.getGender() == 0) {
                        female = person;
                    } else {
                        male = person;
                    }
                }

                if (male == null || female == null) {
                    return;
                }

                // Paired rows use userType 1 and fill the male and female columns instead of name,
                // gender and birthday, with birthdays divided by 1000 as above.
                UserModel userInfo = new UserModel();
                userInfo.userType = 1;
                userInfo.maleName = male.getName();
                userInfo.femaleName = female.getName();
                userInfo.maleBirthday = male.getDateTime() / 1000;
                userInfo.femaleBirthday = female.getDateTime() / 1000;
                userInfo.maleIsUnHour = male.getBoolean("isWeiZhi") ? 1 : 0;
                userInfo.femaleIsUnHour = female.getBoolean("isWeiZhi") ? 1 : 0;

                // Each valid record is read under one key only, so it adds at most one row, and
                // none when that id is empty.
                String orderId = record.getString("ONLINE_BZAI_HEHUN", null);
                if (!TextUtils.isEmpty(orderId)) {
                    userInfo.orderId = orderId;
                    userInfo.calravioName = "hehun_default";
                    newOnlines.add(userInfo);
                }
            }

            // insertUserModels skips order ids already present, both rows already in new_online
            // and earlier rows from this same batch.
            OnlineOrderStore.insertUserModels(db, newOnlines);
            // The old tables are dropped only after the insert, because person and record are read
            // up to this point; ordermap is dropped as well without being read.
            String[] tables = new String[]{"ordermap", "record", "person"};
            for (String table : tables) {
                db.execSQL("DROP TABLE IF EXISTS " + table);
            }
        }
    }

    /**
     * Builds the CREATE statement column by column, and IF NOT EXISTS makes a repeated call do
     * nothing. Column positions matter: _id is 0, userType 1 and calravioType 16, and
     * queryOnlineList reads the cursor by these positions, so new columns belong at the end.
     */
    public final void createTable(SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
        sb.append("new_online");
        sb.append(" (");
        sb.append("_id").append(" INTEGER PRIMARY KEY AUTOINCREMENT,");

        // userType picks which group of columns a row uses: name, gender and birthday for
        // single-person rows, or the male and female columns for paired rows.
        sb.append("userType").append(" INTEGER DEFAULT 0,");

        sb.append("name").append(" TEXT,");
        sb.append("familyName").append(" TEXT,");
        sb.append("birthday").append(" INTEGER DEFAULT 0,");
        sb.append("gender").append(" INTEGER DEFAULT 0,");
        sb.append("email").append(" TEXT,");
        sb.append("orderId").append(" TEXT,");
        sb.append("calravioName").append(" TEXT,");

        sb.append("maleName").append(" TEXT,");
        sb.append("maleBirthday").append(" INTEGER DEFAULT 0,");
        sb.append("femaleName").append(" TEXT,");
        sb.append("femaleBirthday").append(" INTEGER DEFAULT 0,");

        sb.append("isUnHour").append(" INTEGER DEFAULT 0,");
        sb.append("maleIsUnHour").append(" INTEGER DEFAULT 0,");
        sb.append("femaleIsUnHour").append(" INTEGER DEFAULT 0,");

        sb.append("calravioType").append(" TEXT");

        sb.append(");");
        db.execSQL(sb.toString());
    }
}
