package oms.mmc.fortunetelling.independent.ziwei;

import android.os.AsyncTask;

import java.util.List;

import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfo;
import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfoProvider;

/** Loads the persons off the main thread and hands them to the person select screen. */
class PersonLoadTask extends AsyncTask<Void, Void, List<PersonInfo>> {
    private final PersonSelectActivity activity;

    PersonLoadTask(PersonSelectActivity activity, PersonSelectActivity target) {
        this.activity = target;
    }

    @Override
    protected List<PersonInfo> doInBackground(Void... params) {
        // Only persons not left out, in the order they were added.
        return PersonInfoProvider.getPersons(activity);
    }

    @Override
    protected void onPostExecute(List<PersonInfo> list) {
        // Runs on the main thread, so the screen may touch its views here.
        activity.onPersonsLoaded(list);
    }
}
