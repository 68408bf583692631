package oms.mmc.user;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One saved person (name, gender, birth time and any extra values such as order ids), stored
 * serialized in the person database and read back by app.person.PersonProvider.
 */
public class PersonMap implements Serializable {
    /**
     * Persons are stored serialized. Changing this id or the field layout can make saved persons
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    public static final String KEY_NAME = "name";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_DATETIME = "datetime";

    private final HashMap<String, Object> values = new HashMap<>();

    public String getName() {
        return getString(KEY_NAME, null);
    }

    /** 1 male, 0 female. */
    public int getGender() {
        Object value = values.get(KEY_GENDER);
        // A missing or non-numeric value reads as 0, female.
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** Birth time in milliseconds. */
    public long getDateTime() {
        Object value = values.get(KEY_DATETIME);
        // A missing or non-numeric value reads as 0.
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        // Only a stored Boolean true counts; the string "true" reads false.
        return value instanceof Boolean && (Boolean) value;
    }

    public String getString(String key, String defValue) {
        Object value = values.get(key);
        // Any stored value comes back as its text, so 1 gives "1".
        return value == null ? defValue : String.valueOf(value);
    }
}
