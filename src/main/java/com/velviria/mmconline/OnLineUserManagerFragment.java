package com.velviria.mmconline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.velviria.mmconline.data.model.OnLineTransData;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Person form of the online measure: name, birthday (yyyy-MM-dd) and gender. Saving returns the
 * person to the caller as OnLineTransData (code 0 = one person, text = the person as JSON).
 */
public class OnLineUserManagerFragment extends Fragment {

    public static OnLineUserManagerFragment newInstance() {
        return new OnLineUserManagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.com_velviria_online_person, container, false);
        root.findViewById(R.id.com_velviria_online_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(root);
            }
        });
        return root;
    }

    private void save(View root) {
        String name = ((EditText) root.findViewById(R.id.com_velviria_online_name)).getText().toString().trim();
        String birthdayText = ((EditText) root.findViewById(R.id.com_velviria_online_birthday)).getText().toString().trim();
        Long birthday;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            birthday = format.parse(birthdayText).getTime();
        } catch (Exception e) {
            birthday = null;
        }
        if (TextUtils.isEmpty(name) || birthday == null) {
            Toast.makeText(getActivity(), R.string.com_velviria_online_person_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        int gender = ((RadioButton) root.findViewById(R.id.com_velviria_online_male)).isChecked() ? 1 : 0;
        try {
            JSONObject person = new JSONObject().put("name", name).put("birthday", birthday).put("gender", gender);
            OnLineTransData data = new OnLineTransData();
            data.setCode(0);
            data.setText(person.toString());
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(OnLineMeaFragment.KEY_TRANS_DATA, data));
            getActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
