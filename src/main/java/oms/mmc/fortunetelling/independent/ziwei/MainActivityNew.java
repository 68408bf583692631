package oms.mmc.fortunetelling.independent.ziwei;

import android.os.Bundle;
import android.widget.TextView;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfoProvider;

/**
 * Main screen of the purple-star app. Opened by the splash ("main_yuncheng_person_ids") and by
 * the daily reminder ("notification", "yuncheng_notify_person_id_new"); shows the person it was
 * opened for.
 */
public class MainActivityNew extends ZiWeiBaseActionBarActivity {
    TextView personText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ziwei_plug_activity_main);
        personText = (TextView) findViewById(R.id.ziwei_plug_main_person);
        // The reminder's person id wins over the splash's; either may be absent.
        String id = getIntent().getStringExtra("yuncheng_notify_person_id_new");
        if (id == null) {
            id = getIntent().getStringExtra("main_yuncheng_person_ids");
        }
        // No id, or an id with no stored person, leaves the name empty.
        PersonInfo person = id == null ? null : PersonInfoProvider.getPerson(this, id);
        personText.setText(person == null ? "" : person.getName());
    }
}
