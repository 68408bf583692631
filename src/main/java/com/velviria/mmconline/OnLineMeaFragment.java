package com.velviria.mmconline;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.velviria.mmconline.data.model.OnLineTransData;
import com.velviria.mmconline.view.NestFullListView;
import com.velviria.mmconline.view.NestItemHolder;
import com.velviria.mmconline.view.NestItemListener;
import com.velviria.mmconline.view.NestListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.online.db.OnlineOrderStore;
import app.util2.AppUtils;
import oms.mmc.web.WebIntentParams;

/**
 * Online measure: the measured persons and couples stored on this device (table new_online), a
 * button to measure a new person (person form, then the measure page in the browser) and the
 * recovery of this device's orders from the order server.
 */
public class OnLineMeaFragment extends Fragment implements NestItemListener {
    /**
     * This key is shared with the detail fragments and the item-click intents, so params pass
     * through unchanged.
     */
    public static final String KEY_PARAMS = "com_velviria_web_intent_params";
    public static final String KEY_RECORD = "online_record";
    public static final String KEY_TRANS_DATA = "online_trans_data";
    /**
     * The form is started from the activity, not the fragment, so the activity must pass this
     * request's result on to onActivityResult below.
     */
    public static final int REQUEST_ADD_PERSON = 1101;
    public static final String MEASURE_URL = "http://zxcs.fortune-site.example/online/measure";
    public static final String ORDERS_URL = "http://zxcs.fortune-site.example/online/orders";

    private WebIntentParams params;
    private NestFullListView listView;
    private TextView emptyView;
    private final List<JSONObject> records = new ArrayList<>();

    public static OnLineMeaFragment newInstance(Intent intent) {
        OnLineMeaFragment fragment = new OnLineMeaFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_PARAMS, intent.getParcelableExtra(KEY_PARAMS));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without params, a default object is used, so mProductId and mChannel may be null; the
        // URLs send "" for them.
        params = getArguments() == null ? null : (WebIntentParams) getArguments().getParcelable(KEY_PARAMS);
        if (params == null) {
            params = new WebIntentParams();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.com_velviria_online_list, container, false);
        listView = root.findViewById(R.id.com_velviria_online_list);
        emptyView = root.findViewById(R.id.com_velviria_online_empty);
        listView.setListener(this);
        root.findViewById(R.id.com_velviria_online_add_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnLineNavigator navigator = (OnLineNavigator) getActivity();
                // The host activity must implement OnLineNavigator.
                getActivity().startActivityForResult(new Intent(getActivity(), navigator.getUserManagerClass()), REQUEST_ADD_PERSON);
            }
        });
        // reload needs listView and emptyView, so it runs only after both are found.
        reload();
        return root;
    }

    /** Reads the stored persons (type 0) and couples (type 1) again and shows them. */
    public void reload() {
        // Cleared first so repeated reloads don't duplicate entries.
        records.clear();
        OnlineOrderStore store = OnlineOrderStore.getInstance(getActivity());
        // Persons come first, then couples; onItemClick looks up records by the same positions the
        // adapter shows.
        for (int type = 0; type <= 1; type++) {
            JSONArray list = store.queryOnlineList(type, null, null).optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                records.add(list.optJSONObject(i));
            }
        }
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setAdapter(new NestListAdapter<JSONObject>(R.layout.com_velviria_online_list_item, records) {
            @Override
            public void onBind(int position, JSONObject item, NestItemHolder holder) {
                holder.setText(R.id.com_velviria_online_item_name, displayName(item));
                holder.setText(R.id.com_velviria_online_item_type, item.optString("calravioName"));
            }
        });
    }

    static String displayName(JSONObject record) {
        // userType 1 is a couple; any other value, including a missing one (0), shows the single
        // name.
        if (record.optInt("userType") == 1) {
            return record.optString("maleName") + " & " + record.optString("femaleName");
        }
        return record.optString("name");
    }

    /** Asks the order server for this device's orders of this product and stores the new ones. */
    public void recover() {
        // A null product id is sent as an empty parameter, never as "null".
        String url = Uri.parse(ORDERS_URL).buildUpon()
                .appendQueryParameter("productid", params.mProductId == null ? "" : params.mProductId)
                .appendQueryParameter("deviceid", AppUtils.getDeviceId(getActivity()))
                .build().toString();
        new GetRequest<String>(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The reply can arrive after the fragment is detached; then nothing is stored or
                // shown.
                if (getActivity() == null) {
                    return;
                }
                int count = 0;
                try {
                    // A reply without "list" stores nothing, but the list still reloads and the
                    // toast reports 0.
                    JSONArray list = new JSONObject(response.body()).optJSONArray("list");
                    OnlineOrderStore store = OnlineOrderStore.getInstance(getActivity());
                    for (int i = 0; list != null && i < list.length(); i++) {
                        // count is the number of entries handed to the store.
                        store.insertFromJson(list.getJSONObject(i).toString());
                        count++;
                    }
                } catch (Exception e) {
                    // A failure part way keeps the entries already stored, and count reports them.
                    e.printStackTrace();
                }
                // Reloads even after a failure, so entries stored before it appear.
                reload();
                Toast.makeText(getActivity(), getString(R.string.com_velviria_online_recover_done, count), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Response<String> response) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), R.string.com_velviria_online_recover_fail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(NestFullListView parent, View view, int position) {
        JSONObject record = records.get(position);
        OnLineNavigator navigator = (OnLineNavigator) getActivity();
        // The same userType rule as displayName picks the couple page or the single page.
        Class<?> target = record.optInt("userType") == 1 ? navigator.getHehunClass() : navigator.getDetailClass();
        Intent intent = new Intent(getActivity(), target);
        intent.putExtra(KEY_PARAMS, params);
        // The record travels as JSON text and is parsed again by the detail fragment.
        intent.putExtra(KEY_RECORD, record.toString());
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(NestFullListView parent, View view, int position) {
        // The long click is not consumed.
        return false;
    }

    /** A person entered in the person form opens the measure page for that person. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled form and a result without data are ignored.
        if (requestCode != REQUEST_ADD_PERSON || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        OnLineTransData person = data.getParcelableExtra(KEY_TRANS_DATA);
        if (person == null) {
            return;
        }
        try {
            // The person text is JSON; missing name, birthday or gender are sent as "", 0 and 0.
            JSONObject json = new JSONObject(person.getText());
            // usertype is the person's code; null ids are sent as "".
            String url = Uri.parse(MEASURE_URL).buildUpon()
                    .appendQueryParameter("productid", params.mProductId == null ? "" : params.mProductId)
                    .appendQueryParameter("channel", params.mChannel == null ? "" : params.mChannel)
                    .appendQueryParameter("usertype", String.valueOf(person.getCode()))
                    .appendQueryParameter("name", json.optString("name"))
                    .appendQueryParameter("birthday", String.valueOf(json.optLong("birthday")))
                    .appendQueryParameter("gender", String.valueOf(json.optInt("gender")))
                    .build().toString();
            // params is changed in place, so later opens start from this URL and title.
            params.setUrl(url);
            params.setTitle(getString(R.string.com_velviria_online_title));
            ((OnLineNavigator) getActivity()).openBrowser(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
