/*
 * Lists saved persons and lets the user pick one. The chosen id is stored in default shared
 * preferences under main_yuncheng_person_ids; tapping the already-chosen person again clears it.
 * The list is reloaded through PersonLoadTask on create and on every resume, and onPersonsLoaded
 * passes the stored id and the loaded list to the adapter.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

public class PersonSelectActivity extends ZiWeiBaseActionBarActivity implements View.OnClickListener {
	private ListView listView;
	PersonAdapter adapter;
	SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitleRes(R.string.ziwei_plug_select_person_title);

		adapter = new PersonAdapter(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();

		setContentView(R.layout.ziwei_plug_activity_person_select);

		listView = (ListView) findViewById(R.id.person_listview);
		listView.setAdapter(adapter);

		loadPersons();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		editor.commit();
	}

	@Override
	protected void onPause() {
		super.onPause();
		editor.commit();
	}


	@Override
	protected void onResume() {
		super.onResume();
		loadPersons();
	}

	private void loadPersons() {
		PersonLoadTask personLoadTask = new PersonLoadTask(this, this);
		personLoadTask.execute();
	}

	// 人员加载完成后刷新列表
	void onPersonsLoaded(List list) {
		// Results that arrive after finish are dropped, so the adapter of a closing screen is not
		// refreshed.
		if (!isFinishing()) {
			String selectedId = preferences.getString("main_yuncheng_person_ids", null);
			adapter.setSelectedId(selectedId);
			adapter.setPersons(list);
		}
	}

	@Override
	public void onClick(View v) {
		// The tapped row's tag carries the person id. Tapping the currently selected id turns it
		// into null, so a second tap clears the choice instead of selecting it again.
		String id = (String) v.getTag();
		if (id != null && id.equals(adapter.selectedId)) {
			id = null;
		}

		editor.putString("main_yuncheng_person_ids", id);
		adapter.setSelectedId(id);

		editor.commit();
		finish();
	}
}
