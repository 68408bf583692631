/*
 * Builds a bottom sheet holding a vertical list of strings, with an adapter that colors the
 * selected row. The constructor inflates the layout and puts it in a BottomSheetDialog. It then
 * gives the RecyclerView a LinearLayoutManager and attaches a BottomListAdapter built over the
 * items list. The adapter's convert paints each row's title with one of two color resources,
 * depending on whether its position equals selectedPosition, and then sets the text.
 */
package app.cache.util;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.BaseViewHolder;
import app.kit.module.common.base.App;

import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.core.content.res.ResourcesCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.measuringtools.liba_base.R;

public final class BottomListDialog {
    /**
     * The activity, adapter, dialog, RecyclerView and items are kept in public fields, so callers
     * can reach them after construction.
     */
    public Activity activity;
    public BottomListAdapter adapter;
    public BottomSheetDialog dialog;
    public RecyclerView recyclerView;
    public ArrayList<String> items;

    /**
     * A null activity throws at once, before any view is built.
     */
    public BottomListDialog(Activity mContext) {
        if (mContext == null) {
            Intrinsics.throwJavaNpe("mContext");
            throw null;
        }
        this.activity = mContext;
        items = new ArrayList<>();
        dialog = new BottomSheetDialog(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_list_noraml, null);
        recyclerView = view.findViewById(R.id.rv);
        if (dialog != null) {
            dialog.setContentView(view);
        }
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        }
        adapter = new BottomListAdapter(activity, items);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public static final class BottomListAdapter extends BaseRecyclerAdapter<String> {
        /**
         * -1 matches no row position, so every title gets the unselected color until a caller sets
         * a real position.
         */
        public int selectedPosition = -1;

        @Override
        public int getItemLayout(int viewType) {
            return R.layout.item_bottom_list;
        }

        @Override
        public void convert(BaseViewHolder h, String entity, int position) {
            if (h == null) {
                Intrinsics.throwJavaNpe("h");
                throw null;
            }
            if (entity == null) {
                Intrinsics.throwJavaNpe("entity");
                throw null;
            }
            // Only the row whose position equals selectedPosition gets ksx_color_2BC06F; every
            // other row gets ksx_color_333333.
            if (selectedPosition == position) {
                TextView textView = h.getTextView(R.id.tv_title);
                if (textView != null) {
                    int color;
                    int i = R.color.ksx_color_2BC06F;
                    // Below API 23 the color is read through ContextCompat, and on 23 and up
                    // through ResourcesCompat with a null theme. Both read from the application
                    // instance's resources, not from the row's context.
                    if (Build.VERSION.SDK_INT < 23) {
                        color = ContextCompat.getColor(App.getInstance(), i);
                    } else {
                        color = ResourcesCompat.getColor(App.getInstance().getResources(), i, null);
                    }
                    textView.setTextColor(color);
                }
            } else {
                TextView textView = h.getTextView(R.id.tv_title);
                if (textView != null) {
                    int color;
                    int i = R.color.ksx_color_333333;
                    if (Build.VERSION.SDK_INT < 23) {
                        color = ContextCompat.getColor(App.getInstance(), i);
                    } else {
                        color = ResourcesCompat.getColor(App.getInstance().getResources(), i, null);
                    }
                    textView.setTextColor(color);
                }
            }
            // The text is set after the color in both branches, so each rebound row gets a fresh
            // color and a fresh title.
            TextView textView = h.getTextView(R.id.tv_title);
            if (textView != null) {
                textView.setText(entity);
            }
        }

        public BottomListAdapter(Activity context, List<String> list) {
            // Java requires the super call first, so the null checks below run only after the base
            // constructor has received the arguments.
            super(context, list);

            if (context == null) {
                Intrinsics.throwJavaNpe("context");
                throw null;
            }

            if (list == null) {
                Intrinsics.throwJavaNpe("list");
                throw null;
            }
        }
    }
}
