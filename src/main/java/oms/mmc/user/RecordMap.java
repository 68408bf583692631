package oms.mmc.user;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One saved record of the old database (a record id, the ids of its persons and extra values such
 * as order ids), stored serialized in the "record" table and read back by app.online.db.OnlineDbHelper.
 */
public class RecordMap implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final String KEY_RECORD_ID = "record_id";
    public static final String KEY_PERSON_IDS = "person_ids";

    private final HashMap<String, Object> values = new HashMap<>();
    /**
     * Transient, so persons are not in the stored blob and are null after deserialization, hence
     * the null checks below.
     */
    private transient List<PersonMap> persons = new ArrayList<>();

    /** Reads the values from a serialized blob; a blob that does not decode leaves the record empty. */
    public void setData(byte[] data) {
        // Cleared first, so a null blob or a failed read leaves an empty record, never the old
        // values.
        values.clear();
        if (data == null) {
            return;
        }
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data))) {
            Object obj = ois.readObject();
            // Accepts a serialized RecordMap or a plain Map; keys of a plain map are turned into
            // strings.
            if (obj instanceof RecordMap) {
                values.putAll(((RecordMap) obj).values);
            } else if (obj instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) obj).entrySet()) {
                    values.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        } catch (Exception e) {
            // Drops whatever a failed read had already copied.
            values.clear();
        }
    }

    public String getRecordId() {
        return getString(KEY_RECORD_ID, null);
    }

    public List<String> getPersonIDs() {
        List<String> ids = new ArrayList<>();
        Object value = values.get(KEY_PERSON_IDS);
        // Ids may be stored as a collection or an array. Nulls are skipped and each id is taken as
        // its text.
        if (value instanceof Iterable) {
            for (Object id : (Iterable<?>) value) {
                if (id != null) {
                    ids.add(String.valueOf(id));
                }
            }
        } else if (value instanceof Object[]) {
            for (Object id : (Object[]) value) {
                if (id != null) {
                    ids.add(String.valueOf(id));
                }
            }
        }
        // Never null; empty when no ids are stored.
        return ids;
    }

    public void addPersons(List<PersonMap> list) {
        if (persons == null) {
            persons = new ArrayList<>();
        }
        // Appends; persons added earlier stay.
        persons.addAll(list);
    }

    public List<PersonMap> getPersons() {
        // Returns the record's own list when there is one, else a new empty list the record does
        // not keep.
        return persons == null ? new ArrayList<PersonMap>() : persons;
    }

    public String getString(String key, String defValue) {
        Object value = values.get(key);
        return value == null ? defValue : String.valueOf(value);
    }
}
