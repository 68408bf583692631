package oms.mmc.recommend;

import android.view.View;

/**
 * Ties a top-bar button to an action under a key: a tap on the button calls the listener with it.
 */
public class RecommendHelper implements View.OnClickListener {

    public interface Listener {
        void onRecommend(String key);
    }

    private final String key;
    private Listener listener;

    /**
     * Private so that every helper comes through create and is wired to its button.
     */
    private RecommendHelper(String key) {
        this.key = key;
    }

    public static RecommendHelper create(View anchor, String key) {
        RecommendHelper helper = new RecommendHelper(key);
        // Replaces any click listener the anchor had.
        anchor.setOnClickListener(helper);
        return helper;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps before setListener are ignored.
        if (listener != null) {
            listener.onRecommend(key);
        }
    }
}
