/*
 * Reads and writes the new_online order table through one shared instance that keeps a writable
 * database open. Rows come in one at a time from JSON object text in insertFromJson, or as a batch
 * of UserModel objects in insertUserModels, and both skip an order id already present.
 * queryOnlineList turns the rows of one userType back into JSON under the key list, reading
 * columns by the positions OnlineDbHelper.createTable defines. Creating the instance opens the
 * database, which is when the helper builds or migrates the schema.
 */
package app.online.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.util2.AppUtils;

import java.util.List;

import oms.mmc.web.model.UserModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineOrderStore {
    /**
     * Created lazily by getInstance; volatile so that another thread reading the reference sees
     * the store as it was built.
     */
    public static volatile OnlineOrderStore instance;
    /**
     * A zero-length array that serves only as the monitor while the instance is created.
     */
    public static final byte[] lock = new byte[0];

    public Context context;
    public OnlineDbHelper dbHelper;
    public SQLiteDatabase database;

    public static OnlineOrderStore getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                instance = new OnlineOrderStore(context);
            }
        }

        return instance;
    }

    public OnlineOrderStore(Context context) {
        // Only the application context is kept, so passing an Activity here does not hold on to
        // that Activity.
        this.context = context.getApplicationContext();
        dbHelper = new OnlineDbHelper(this.context);
        // getWritableDatabase runs OnlineDbHelper.onCreate or onUpgrade on first open, so any
        // migration happens inside this constructor.
        database = dbHelper.getWritableDatabase();
    }


    /**
     * Returns true when at least one row has exactly this orderId, since moveToNext on a fresh
     * cursor succeeds only if there is a first row.
     */
    public boolean hasOrder(String orderId) {
        Cursor cursor = database.query("new_online", null, "orderId=?", new String[]{orderId}, null, null, null);
        boolean isHas = cursor.moveToNext();
        cursor.close();

        return isHas;
    }

	/**
	 * The parameter holds JSON object text rather than a bare id, and its orderId field is the
	 * key. Empty input, a missing or empty orderId, a duplicate and a parse error all return
	 * without inserting and without reporting anything.
	 */
	public synchronized void insertFromJson(String orderId) {
		if (TextUtils.isEmpty(orderId) ) {
			return;
		}

        try {
            JSONObject jsonObject = new JSONObject(orderId);
            String oid = jsonObject.getString("orderId");

            if (TextUtils.isEmpty(oid)) {
                return;
            }
            if (hasOrder(oid)) {
                return;
            }

            // AppUtils.jsonToContentValues decides which JSON fields become column values; a null
            // or empty result inserts nothing.
            ContentValues values = AppUtils.jsonToContentValues(jsonObject);
            if (values != null && values.size() > 0) {
                database.insert("new_online", null, values);
            }
        } catch(Exception e){
        }
	}

    /**
     * Takes the database as a parameter so OnlineDbHelper.onUpgrade can call it on the database it
     * is migrating. Each model is checked against the table before its insert, and because the
     * check runs inside the same transaction, a later model repeating an order id from earlier in
     * the list is skipped too. An exception skips setTransactionSuccessful, so endTransaction
     * rolls back every insert of the batch.
     */
    public synchronized static void insertUserModels(SQLiteDatabase database, List<UserModel> userModels) {
        database.beginTransaction();
        try {
            for (UserModel userInfo : userModels) {
                ContentValues values = AppUtils.toContentValues(userInfo);

                Cursor cursor = database.query("new_online", null, "orderId=?", new String[]{userInfo.orderId}, null, null, null);
                boolean isHas = cursor.moveToNext();
                cursor.close();

                if (!isHas && values.size() > 0) {
                    database.insert("new_online", null, values);
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            database.endTransaction();
        }
    }

    /**
     * Returns {"list": [...]} holding the rows of the given userType, optionally filtered by
     * calravioName and/or calravioType. Empty filters are ignored.
     */
    public JSONObject queryOnlineList(int type, String calravioName, String calravioType) {
        JSONArray list = new JSONArray();

        // The four branches cover every mix of the two optional filters, with type turned into a
        // string argument. For example, type 1 with calravioName x and an empty calravioType
        // selects on userType=? and calravioName=? with arguments 1 and x.
        String selection = null;
        String[] selectionArgs = null;
        if (!TextUtils.isEmpty(calravioName) && !TextUtils.isEmpty(calravioType)) {
            selection = "userType=? and calravioName=? and calravioType=?";
            selectionArgs = new String[]{type + "", calravioName, calravioType};
        } else if (!TextUtils.isEmpty(calravioName)) {
            selection = "userType=? and calravioName=?";
            selectionArgs = new String[]{type + "", calravioName};
        } else if (!TextUtils.isEmpty(calravioType)) {
            selection = "userType=? and calravioType=?";
            selectionArgs = new String[]{type + "", calravioType};
        } else {
            selection = "userType=?";
            selectionArgs = new String[]{type + ""};
        }

        JSONObject box = new JSONObject();
        // Passing null columns selects every column in table order, which the index reads below
        // depend on.
        Cursor cursor = database.query("new_online", null, selection, selectionArgs, null, null, null);
        while(cursor.moveToNext()) {
            JSONObject onlineJson = null;

            try {
                // Index map from createTable: 1 userType, 2 name, 3 familyName, 4 birthday, 5
                // gender, 6 email, 7 orderId, 8 calravioName, 9 to 12 the male and female names
                // and birthdays, 13 to 15 the hour flags, 16 calravioType.
                int userType = cursor.getInt(1);

                String name = cursor.getString(2);
                String familyName = cursor.getString(3);
                long birthday = cursor.getLong(4);
                int gender = cursor.getInt(5);
                String email = cursor.getString(6);
                String orderId = cursor.getString(7);   //事业流水号
                String calravioNameStr = cursor.getString(8);   //测算类型

                String maleName = cursor.getString(9);   //男方名称
                long maleBirthday = cursor.getLong(10);   //男方birthday
                String femaleName = cursor.getString(11);   //女方名称
                long femaleBirthday = cursor.getLong(12);   //女方birthday
                int isUnHour = cursor.getInt(13);   //时辰未知
                int maleIsUnHour = cursor.getInt(14);   //男方时辰未知
                int femaleIsUnHour = cursor.getInt(15);   //女方时辰未知

                String cesuantypeStr = cursor.getString(16);   //能量测试类型
                // An entry is only kept when it reaches its innermost branch; otherwise it is dropped
                switch (userType) {
                    // For a single-person row, name and birthday are added only when set, while
                    // gender is always added and email falls back to an empty string.
                    case 0:
                        onlineJson = new JSONObject();
                        onlineJson.put("userType", 0);
                        if (!TextUtils.isEmpty(name)) {
                            onlineJson.put("name", name);
                        }
                        if (birthday > 0) {
                            onlineJson.put("birthday", birthday);
                        }
                        onlineJson.put("gender", gender);
                        if (!TextUtils.isEmpty(email)) {
                            onlineJson.put("email", email);
                        } else {
                            onlineJson.put("email", "");
                        }
                        if (!TextUtils.isEmpty(orderId)) {
                            onlineJson.put("orderId", orderId);
                            if (!TextUtils.isEmpty(calravioNameStr)) {
                                onlineJson.put("calravioName", calravioNameStr);
                                onlineJson.put("isUnHour", isUnHour);
                                break;
                            }
                        }
                        onlineJson = null;
                        break;
                    // A paired row needs a non-empty maleName; femaleName and both birthdays are
                    // copied without checks of their own.
                    case 1:
                        onlineJson = new JSONObject();
                        onlineJson.put("userType", 1);
                        if (!TextUtils.isEmpty(maleName)) {
                            onlineJson.put("maleName", maleName);
                            onlineJson.put("maleBirthday", maleBirthday);
                            if (!TextUtils.isEmpty(maleName)) {
                                onlineJson.put("femaleName", femaleName);
                                onlineJson.put("femaleBirthday", femaleBirthday);
                                if (!TextUtils.isEmpty(email)) {
                                    onlineJson.put("email", email);
                                } else {
                                    onlineJson.put("email", "");
                                }
                                if (!TextUtils.isEmpty(orderId)) {
                                    onlineJson.put("orderId", orderId);
                                    if (!TextUtils.isEmpty(calravioNameStr)) {
                                        onlineJson.put("calravioName", calravioNameStr);
                                        onlineJson.put("maleIsUnHour", maleIsUnHour);
                                        onlineJson.put("femaleIsUnHour", femaleIsUnHour);
                                        break;
                                    }
                                }
                            }
                        }
                        onlineJson = null;
                        break;
                    // userType 2 rows put familyName in place of name; gender, birthday, email and
                    // the order fields follow the type 0 rules.
                    case 2:
                        onlineJson = new JSONObject();
                        onlineJson.put("userType", 2);
                        if (!TextUtils.isEmpty(name)) {
                            onlineJson.put("familyName", familyName);
                        }
                        onlineJson.put("gender", gender);
                        if (birthday > 0) {
                            onlineJson.put("birthday", birthday);
                        }
                        if (!TextUtils.isEmpty(email)) {
                            onlineJson.put("email", email);
                        } else {
                            onlineJson.put("email", "");
                        }
                        if (!TextUtils.isEmpty(orderId)) {
                            onlineJson.put("orderId", orderId);
                            if (!TextUtils.isEmpty(calravioNameStr)) {
                                onlineJson.put("calravioName", calravioNameStr);
                                onlineJson.put("isUnHour", isUnHour);
                                break;
                            }
                        }
                        onlineJson = null;
                        break;
                    // userType 3 rows carry no userType key and no personal fields, only email, an
                    // optional calravioType and the order fields.
                    case 3:
                        onlineJson = new JSONObject();
                        if (!TextUtils.isEmpty(email)) {
                            onlineJson.put("email", email);
                        } else {
                            onlineJson.put("email", "");
                        }
                        if (!TextUtils.isEmpty(cesuantypeStr)) {
                            onlineJson.put("calravioType", cesuantypeStr);
                        }
                        if (!TextUtils.isEmpty(orderId)) {
                            onlineJson.put("orderId", orderId);
                            if (!TextUtils.isEmpty(calravioNameStr)) {
                                onlineJson.put("calravioName", calravioNameStr);
                                break;
                            }
                        }
                        onlineJson = null;
                        break;
                }

            } catch (Exception e) {
                // A failed read or put drops only this row, and the loop goes on with the next
                // one.
                onlineJson = null;
            }

            // A row whose userType is outside 0 to 3 never gets a JSON object, stays null here and
            // is left out as well.
            if (onlineJson != null) {
                list.put(onlineJson);
            }
        }
        try {
            // With no matching rows the result is still an object whose list is an empty array.
            box.put("list", list);
        } catch (JSONException e) {
        } finally {
            cursor.close();
        }

        return box;
    }
}
