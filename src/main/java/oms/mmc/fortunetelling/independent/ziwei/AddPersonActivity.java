package oms.mmc.fortunetelling.independent.ziwei;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfoProvider;

/**
 * Adds a person (name, birthday yyyy-MM-dd, male or not), opened by the "nouser"/"payed"
 * pushes; then tells the user-state receiver that a person was added.
 */
public class AddPersonActivity extends ZiWeiBaseActionBarActivity implements View.OnClickListener {
    EditText nameEdit;
    EditText birthdayEdit;
    CheckBox maleCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ziwei_plug_activity_add_person);
        nameEdit = (EditText) findViewById(R.id.ziwei_plug_add_name);
        birthdayEdit = (EditText) findViewById(R.id.ziwei_plug_add_birthday);
        maleCheck = (CheckBox) findViewById(R.id.ziwei_plug_add_male);
        findViewById(R.id.ziwei_plug_add_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString().trim();
        long birthday;
        try {
            // Parsing is lenient: "2020-13-01" rolls over to 2021-01-01, and text after the date
            // is ignored. Only text that does not start with the pattern fails.
            birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthdayEdit.getText().toString().trim()).getTime();
        } catch (ParseException e) {
            // -1 marks a failed parse for the check below.
            birthday = -1;
        }
        if (name.length() == 0 || birthday == -1) {
            Toast.makeText(this, R.string.ziwei_plug_add_person_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // Gender 1 means male, 0 otherwise; the store makes the person id.
        PersonInfoProvider.addPerson(this, name, maleCheck.isChecked() ? 1 : 0, birthday);
        // Sent only after the row is written, so the broadcast always follows a stored person.
        ZiWeiRemindReceiverUser.sendAddPersonBroadcast(this);
        finish();
    }
}
