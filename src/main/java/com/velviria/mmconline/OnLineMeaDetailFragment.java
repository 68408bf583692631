package com.velviria.mmconline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import oms.mmc.web.WebIntentParams;

/**
 * One stored measure of a person: who, what was measured and the order; the button opens the
 * measure's result page for that order in the browser.
 */
public class OnLineMeaDetailFragment extends Fragment {
    /**
     * The order id is appended to this page as the "orderid" query parameter.
     */
    public static final String RESULT_URL = "http://zxcs.fortune-site.example/online/result";

    protected WebIntentParams params;
    protected JSONObject record;

    public static OnLineMeaDetailFragment newInstance(Intent intent) {
        return withArgs(new OnLineMeaDetailFragment(), intent);
    }

    /**
     * Copies only params and record into the arguments, so they survive the fragment being
     * recreated.
     */
    static <T extends OnLineMeaDetailFragment> T withArgs(T fragment, Intent intent) {
        Bundle args = new Bundle();
        args.putParcelable(OnLineMeaFragment.KEY_PARAMS, intent.getParcelableExtra(OnLineMeaFragment.KEY_PARAMS));
        args.putString(OnLineMeaFragment.KEY_RECORD, intent.getStringExtra(OnLineMeaFragment.KEY_RECORD));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, empty defaults are used.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        params = args.getParcelable(OnLineMeaFragment.KEY_PARAMS);
        if (params == null) {
            params = new WebIntentParams();
        }
        try {
            // A missing record defaults to "{}", and malformed text also gives an empty record, so
            // every field shows "".
            record = new JSONObject(args.getString(OnLineMeaFragment.KEY_RECORD, "{}"));
        } catch (Exception e) {
            record = new JSONObject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.com_velviria_online_detail, container, false);
        ((TextView) root.findViewById(R.id.com_velviria_online_detail_person)).setText(describePerson());
        ((TextView) root.findViewById(R.id.com_velviria_online_detail_type)).setText(record.optString("calravioName"));
        ((TextView) root.findViewById(R.id.com_velviria_online_detail_order)).setText(record.optString("orderId"));
        root.findViewById(R.id.com_velviria_online_detail_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the shared params object; any URL and title it held are overwritten. The
                // host activity must implement OnLineNavigator.
                params.setUrl(Uri.parse(RESULT_URL).buildUpon()
                        .appendQueryParameter("orderid", record.optString("orderId")).build().toString());
                params.setTitle(record.optString("calravioName"));
                ((OnLineNavigator) getActivity()).openBrowser(params);
            }
        });
        return root;
    }

    protected CharSequence describePerson() {
        return record.optString("name") + "  " + formatBirthday(record.optLong("birthday"));
    }

    static String formatBirthday(long birthday) {
        // The birthday is in epoch milliseconds and is formatted in the device's time zone:
        // 86400000 gives 1970-01-02 in UTC. Zero or negative gives "".
        return birthday > 0 ? DateFormat.format("yyyy-MM-dd", birthday).toString() : "";
    }

    /** Back leaves the page; the detail keeps nothing that needs closing first. */
    public void handleBackPressed() {
    }
}
