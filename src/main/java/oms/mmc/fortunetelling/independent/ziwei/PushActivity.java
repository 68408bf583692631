/*
 * Shows the screen opened from a push message. It picks a message from a string array by the push
 * action and the position in the intent extras, works out which person the panel is for, and
 * starts a loader for that person when one is found. The person comes from the notification extra,
 * else from the id saved under main_yuncheng_person_ids, else from the first saved person. With no
 * person the panel is hidden. The button's behaviour is handed to PushButtonClickListener with the
 * same action and extras.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfoProvider;

public class PushActivity extends ZiWeiBaseActionBarActivity {
	PersonInfo person;
	ImageView headImage;
	private TextView contentText;
	private Button button;
	private View yunchengLayout;
	TextView yunchengText;
	View progressBar;

	private PushLoaderCallbacks loaderCallbacks;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getTopBar().showTopBarBack();
		setContentView(R.layout.ziwei_plug_activity_push);

		yunchengLayout = findViewById(R.id.main_yuncheng_layout);
		yunchengText = (TextView) findViewById(R.id.main_yuncheng_text);
		progressBar = findViewById(R.id.main_yuncheng_progressbar);
		headImage = (ImageView) findViewById(R.id.ziwei_plug_mai_head);
		contentText = (TextView) findViewById(R.id.ziwei_plug_push_text_content);
		button = (Button) findViewById(R.id.ziwei_plug_push_btn);
		button.setText(R.string.ziwei_plug_push_look_yuncheng);

		Bundle bundle = getIntent().getExtras();
		// The extras must exist and must hold push_action_type, since equals is called on the
		// action directly; the position defaults to 0.
		final String action = bundle.getString("push_action_type");
		int position = bundle.getInt("push_action_postion", 0);

		// 获取到内容
		String[] contents = getResources().getStringArray(R.array.ziwei_push_words_part4);
		// For push_action_tianpan only position 2 sets text (contents[0]), and other positions
		// keep the layout's text. Every other action uses contents[1].
		if (action.equals("push_action_tianpan")) {
			if (position == 2) {
				contentText.setText(contents[0]);
			}
		} else {
			contentText.setText(contents[1]);
		}

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String id = getIntent().getExtras().getString("yuncheng_notify_person_id_new");
		String idOld = preferences.getString("main_yuncheng_person_ids", null);
		if (id == null) {
			id = idOld;
		}

		if (id != null) {
			person = PersonInfoProvider.getPerson(this, id);
		} else {
			List<PersonInfo> list = PersonInfoProvider.getPersons(this);
			if (list.size() > 0) {
				person = list.get(0);
			}
		}

		button.setOnClickListener(new PushButtonClickListener(this, action, bundle));

		if (person == null) {
			yunchengLayout.setVisibility(View.GONE);
		} else {
			yunchengLayout.setVisibility(View.VISIBLE);
			// loaderCallbacks starts as null in a new instance, so the first create initializes
			// loader 0; restartLoader reruns it only if callbacks already exist.
			if (loaderCallbacks == null) {
				loaderCallbacks = new PushLoaderCallbacks(this);
				Bundle args = null;
				getSupportLoaderManager().initLoader(0, args, loaderCallbacks);
			} else {
				getSupportLoaderManager().restartLoader(0, null, loaderCallbacks);
			}
		}
	}

}
