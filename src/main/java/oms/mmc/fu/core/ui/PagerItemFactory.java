package oms.mmc.fu.core.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import oms.mmc.app.adapter.ListPagerAdapter;

/**
 * Intro pages: one image each; a tap on the last one opens the home screen.
 */
class PagerItemFactory implements ListPagerAdapter.ItemFactory<Integer>, View.OnClickListener {
    private final IntroActivity activity;

    PagerItemFactory(IntroActivity activity) {
        this.activity = activity;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, int position, Integer item) {
        ImageView view = new ImageView(activity);
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(item);
        // Only position 4, the fifth page, takes a tap; this index has to follow if the number of
        // pages changes.
        if (position == 4) {
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the intro keeps back from returning to it.
        activity.finish();
    }
}
