package oms.mmc.fortunetelling.independent.ziwei;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.util.Calendar;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.util.FortuneScores;

/** Computes the push person's fortune for today off the main thread and shows it. */
class PushLoaderCallbacks implements LoaderManager.LoaderCallbacks<FortuneScores> {
    private final PushActivity activity;

    PushLoaderCallbacks(PushActivity activity) {
        this.activity = activity;
    }

    @Override
    public Loader<FortuneScores> onCreateLoader(int id, Bundle args) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // Values are read now on the main thread, so the background load touches neither the
        // activity nor the person. The application context keeps the loader from holding the
        // activity.
        final Context context = activity.getApplicationContext();
        final long birthday = activity.person.getBirthday();
        final int gender = activity.person.getGender();
        AsyncTaskLoader<FortuneScores> loader = new AsyncTaskLoader<FortuneScores>(context) {
            @Override
            public FortuneScores loadInBackground() {
                // Today is taken when the load runs, not when the loader was made.
                return FortuneScores.calculate(getContext(), birthday, gender, Calendar.getInstance());
            }

            @Override
            protected void onStartLoading() {
                // AsyncTaskLoader never loads on its own, and nothing is cached here, so every
                // start recomputes.
                forceLoad();
            }
        };
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<FortuneScores> loader, FortuneScores scores) {
        activity.progressBar.setVisibility(View.GONE);
        // Five label-and-percent pairs joined by "%、", e.g. "…72%、…65%", with no separator after
        // the last.
        activity.yunchengText.setText(activity.getString(R.string.ziwei_plug_yuncheng_notify_title, activity.person.getName())
                + activity.getString(R.string.ziwei_plug_yuncheng_notify_content1) + scores.getCqScore() + "%、"
                + activity.getString(R.string.ziwei_plug_yuncheng_notify_content2) + scores.getYnScore() + "%、"
                + activity.getString(R.string.ziwei_plug_yuncheng_notify_content3) + scores.getSyScore() + "%、"
                + activity.getString(R.string.ziwei_plug_yuncheng_notify_content4) + scores.getXyScore() + "%、"
                + activity.getString(R.string.ziwei_plug_yuncheng_notify_content5) + scores.getTdScore() + "%");
    }

    @Override
    public void onLoaderReset(Loader<FortuneScores> loader) {
    }
}
