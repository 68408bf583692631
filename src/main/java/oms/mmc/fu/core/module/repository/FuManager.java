package oms.mmc.fu.core.module.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fu.core.FuResources;
import oms.mmc.fu.core.R;
import oms.mmc.fu.core.module.bean.LingFu;
import oms.mmc.fu.core.module.bean.UserLabel;
import oms.mmc.fu.core.module.order.PaymentParams;
import oms.mmc.fu.core.module.order.PaymentParams$PayType;
import oms.mmc.fu.core.ui.creator.DadeFuyunItemsCreator.LingFuWrapper;
import oms.mmc.order.OrderContract;

/**
 * The talisman catalogue (from resources) with the copies the user paid for (prefs "fy_lingfu").
 * Groups: one list per type, rows of three talismans.
 */
public class FuManager {
    private static final String PREFS = "fy_lingfu";
    private static final String KEY_ORDERS = "orders";
    private static FuManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<FuCallback> callbacks = new ArrayList<FuCallback>();
    private List<List<LingFuWrapper>> groups;

    private FuManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FuManager getInstance(Context context) {
        // Rebuilt when asked with another application context, so the held context always matches
        // the caller's application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FuManager(context);
        }
        return instance;
    }

    public void addCallback(FuCallback callback) {
        // A callback is held once; adding it again does nothing.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(FuCallback callback) {
        callbacks.remove(callback);
    }

    /** The groups, loaded on first use. */
    public List<List<LingFuWrapper>> getFuGroups() {
        // Loaded on first use; savePayment and refresh replace the cache.
        if (groups == null) {
            groups = load();
        }
        return groups;
    }

    /** Reloads the groups and tells the callbacks on the main thread. */
    public void refresh() {
        groups = load();
        // The runnable keeps this load, so a later reload does not change what these callbacks
        // receive.
        final List<List<LingFuWrapper>> loaded = groups;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates a copy, so a callback may add or remove callbacks while being told.
                for (FuCallback callback : new ArrayList<FuCallback>(callbacks)) {
                    callback.onFuGroupsLoaded(loaded);
                }
            }
        });
    }

    /** Every copy the user requested, with its state. */
    public List<LingFu> getPurchases() {
        List<LingFu> result = new ArrayList<LingFu>();
        for (List<LingFuWrapper> rows : getFuGroups()) {
            for (LingFuWrapper row : rows) {
                // The last row may have empty slots after its left one, hence the null check.
                for (LingFu fu : new LingFu[]{row.left, row.centre, row.right}) {
                    if (fu != null && fu.list != null) {
                        // Adds the copies of each talisman, not the catalogue entries themselves.
                        result.addAll(fu.list);
                    }
                }
            }
        }
        return result;
    }

    /** Saves a paid request (a new copy) or consecration/blessing (of the copy params.id). */
    public void savePayment(PaymentParams params) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try {
            // Orders are a JSON array of {id, flags, time}; with nothing stored it starts empty.
            JSONArray orders = new JSONArray(prefs.getString(KEY_ORDERS, "[]"));
            if (params.type == PaymentParams$PayType.QING) {
                // Works on a clone so the talisman passed in keeps its own flags.
                LingFu copy = params.fu.clone();
                copy.setQingfu();
                JSONObject order = new JSONObject();
                order.put("id", params.id);
                order.put("flags", copy.getFlags());
                // Request time, from which ReminderManager counts the 15 and 30 day reminders.
                order.put("time", System.currentTimeMillis());
                orders.put(order);
            } else {
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.getJSONObject(i);
                    // Every order with this id is updated, not just the first.
                    if (order.getString("id").equals(params.id)) {
                        LingFu copy = params.fu.clone();
                        // Starts from the stored flags so the new state adds to the copy's earlier
                        // ones.
                        copy.setFlags(order.getInt("flags"));
                        if (params.type == PaymentParams$PayType.KAIGUANG) {
                            copy.setKaiguang();
                        } else if (params.type == PaymentParams$PayType.JIACHI) {
                            copy.setJiachi();
                        }
                        order.put("flags", copy.getFlags());
                    }
                }
            }
            prefs.edit().putString(KEY_ORDERS, orders.toString()).commit();
        } catch (JSONException e) {
            return;
        }
        // Reloaded before the change is announced, so listeners reading getFuGroups see the saved
        // order.
        groups = load();
        context.getContentResolver().notifyChange(OrderContract.CONTENT_URI, null);
    }

    /** Saves the values of a talisman's signature chain. */
    public void saveLabel(LingFu fu) {
        JSONArray values = new JSONArray();
        // Values are stored in chain order; loadLabel reads them back in the same order.
        for (UserLabel label = fu.userLabel; label != null; label = label.next) {
            JSONObject value = new JSONObject();
            try {
                value.put("name", label.name);
                value.put("time", label.time);
                value.put("addr", label.addr);
            } catch (JSONException e) {
                // A label whose values cannot be stored is skipped, so the ones after it load one
                // place earlier.
                continue;
            }
            values.put(value);
        }
        // Key label_<type>_<id>, the key loadLabel reads.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("label_" + fu.getType() + "_" + fu.getId(), values.toString()).commit();
    }

    private List<List<LingFuWrapper>> load() {
        Resources res = context.getResources();
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        JSONArray orders;
        try {
            // A corrupt order list loads as no orders, so every talisman shows as not requested.
            orders = new JSONArray(prefs.getString(KEY_ORDERS, "[]"));
        } catch (JSONException e) {
            orders = new JSONArray();
        }
        // Both arrays hold full flags (type and id), compared with makeFlags below.
        int[] free = res.getIntArray(R.array.fy_fu_free);
        int[] fresh = res.getIntArray(R.array.fy_fu_new);
        List<List<LingFuWrapper>> result = new ArrayList<List<LingFuWrapper>>();
        for (int t = 0; t < FuResources.NAME_ARRAYS.length; t++) {
            // Types are one-based: NAME_ARRAYS[0] holds type 1.
            int type = t + 1;
            String[] names = res.getStringArray(FuResources.NAME_ARRAYS[t]);
            List<LingFuWrapper> rows = new ArrayList<LingFuWrapper>();
            LingFuWrapper row = null;
            for (int id = 0; id < names.length; id++) {
                int flags = LingFu.makeFlags(type, id);
                LingFu fu = new LingFu(type, id, names[id], contains(free, flags), contains(fresh, flags));
                fu.userLabel = loadLabel(res, prefs, type, id);
                fu.list = new ArrayList<LingFu>();
                int state = 0;
                for (int i = 0; i < orders.length(); i++) {
                    JSONObject order = orders.optJSONObject(i);
                    // The low 16 bits pick the talisman; the bits above carry the copy's state.
                    if (order != null && (order.optInt("flags") & 0xffff) == flags) {
                        LingFu copy = new LingFu(type, id, names[id], fu.isFree(), false);
                        copy.setFlags(order.optInt("flags"));
                        copy.fuId = order.optString("id");
                        copy.time = order.optLong("time");
                        // All copies share the entry's signature chain object, so signing one
                        // signs them all.
                        copy.userLabel = fu.userLabel;
                        fu.list.add(copy);
                        // Merges every copy's state bits, so the entry shows any state one of its
                        // copies has.
                        state |= copy.getFlags() >> 16;
                    }
                }
                // The entry keeps its type and id in the low bits and the merged state above them.
                fu.setFlags(flags | (state << 16));
                // Rows fill left, centre, right; a new one starts once the right slot is taken.
                // Seven talismans give three rows, the last with only a left one.
                if (row == null || row.right != null) {
                    row = new LingFuWrapper();
                    rows.add(row);
                }
                if (row.left == null) {
                    row.left = fu;
                } else if (row.centre == null) {
                    row.centre = fu;
                } else {
                    row.right = fu;
                }
            }
            result.add(rows);
        }
        return result;
    }

    /** The signature chain of a talisman: two signatures for the marriage type, one otherwise. */
    private static UserLabel loadLabel(Resources res, SharedPreferences prefs, int type, int id) {
        UserLabel first = newLabel(res);
        // Type 3 takes a second signature.
        if (type == 3) {
            first.next = newLabel(res);
        }
        try {
            JSONArray values = new JSONArray(prefs.getString("label_" + type + "_" + id, "[]"));
            UserLabel label = first;
            // Stops at the end of the chain: stored values past it are ignored, and labels without
            // a stored value keep theirs unset.
            for (int i = 0; i < values.length() && label != null; i++, label = label.next) {
                JSONObject value = values.getJSONObject(i);
                label.name = value.optString("name");
                label.time = value.optString("time");
                label.addr = value.optString("addr");
            }
        } catch (JSONException e) {
            // A bad entry stops reading; labels filled before it keep their values.
            return first;
        }
        return first;
    }

    private static UserLabel newLabel(Resources res) {
        UserLabel label = new UserLabel();
        // Only the captions come from resources; loadLabel fills the signed values.
        label.labelName = res.getString(R.string.fy_fu_label_name);
        label.labelTime = res.getString(R.string.fy_fu_label_time);
        label.labelAddr = res.getString(R.string.fy_fu_label_addr);
        return label;
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}
