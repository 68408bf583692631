package oms.mmc.fortunetelling.independent.ziwei.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The persons of the purple-star app, kept in its own database "ziwei_person.db", table
 * "persons" (person_id, name, gender, birthday, excluded, paid: the pay keys joined by ",").
 */
public class PersonInfoProvider extends SQLiteOpenHelper {
    public static final String DB_NAME = "ziwei_person.db";
    public static final String TABLE = "persons";
    private static PersonInfoProvider instance;

    private PersonInfoProvider(Context context) {
        super(context.getApplicationContext(), DB_NAME, null, 1);
    }

    public static synchronized PersonInfoProvider get(Context context) {
        // Rebuilt only when the application context changed; otherwise one helper, and one open
        // database, serves all callers.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PersonInfoProvider(context);
            // Set after construction; the comparison above depends on it.
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    private Context context;

    @Override
    public void onCreate(SQLiteDatabase db) {
        // person_id is UNIQUE. New rows get excluded 0 and paid null, so they are shown and have
        // nothing paid.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, person_id TEXT UNIQUE, "
                + "name TEXT, gender INTEGER, birthday INTEGER, excluded INTEGER DEFAULT 0, paid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static List<PersonInfo> query(Context context, String where, String[] args) {
        List<PersonInfo> list = new ArrayList<PersonInfo>();
        // Sorted by _id, so lists come back in the order the persons were added.
        Cursor c = get(context).getReadableDatabase().query(TABLE,
                new String[]{"person_id", "name", "gender", "birthday", "excluded", "paid"}, where, args, null, null, "_id");
        try {
            while (c.moveToNext()) {
                list.add(new PersonInfo(c.getString(0), c.getString(1), c.getInt(2), c.getLong(3), c.getInt(4) != 0, c.getString(5)));
            }
        } finally {
            // Closed in finally, so a failing row read does not leave the cursor open.
            c.close();
        }
        return list;
    }

    /** The person with that id, or null. */
    public static PersonInfo getPerson(Context context, String personId) {
        List<PersonInfo> list = query(context, "person_id = ?", new String[]{personId});
        // person_id is UNIQUE, so at most one row matches.
        return list.isEmpty() ? null : list.get(0);
    }

    /** Every stored person, in the order they were added. */
    public static List<PersonInfo> getAllPersons(Context context) {
        return query(context, null, null);
    }

    /** The persons shown to the user: those not left out. */
    public static List<PersonInfo> getPersons(Context context) {
        return query(context, "excluded = 0", null);
    }

    /** Stores a new person and returns its id. */
    public static String addPerson(Context context, String name, int gender, long birthday) {
        // A random UUID keeps ids distinct across persons.
        String id = java.util.UUID.randomUUID().toString();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("person_id", id);
        values.put("name", name);
        values.put("gender", gender);
        values.put("birthday", birthday);
        get(context).getWritableDatabase().insert(TABLE, null, values);
        return id;
    }
}
