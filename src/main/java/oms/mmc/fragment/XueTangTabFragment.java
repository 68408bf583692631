package oms.mmc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * A tab of the palm app v1 learning screen: a list of page titles, each opening its page.
 */
abstract class XueTangTabFragment extends Fragment {

    /** Titles (string resources) of the pages of this tab. */
    abstract int[] titles();

    /** The page screens, in the order of titles(). */
    abstract Class<?>[] pages();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(getActivity());
        list.setOrientation(LinearLayout.VERTICAL);
        int[] titles = titles();
        final Class<?>[] pages = pages();
        // Loops over the titles, so pages() must be at least as long or the look-up throws.
        for (int i = 0; i < titles.length; i++) {
            TextView row = new TextView(getActivity());
            row.setText(titles[i]);
            // 17 sp, the default unit of setTextSize(float).
            row.setTextSize(17);
            // Padding is in pixels, not dp.
            row.setPadding(32, 32, 32, 32);
            // Captured per row so that each click opens the row's own page.
            final Class<?> page = pages[i];
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), page));
                }
            });
            list.addView(row);
        }
        return list;
    }
}
