/*
 * Shows a dialog built from the "data" intent extra: the text is parsed into a TipActivityInfo,
 * whose title and content fill two text views and whose button list feeds a TagAdapter for the tag
 * flow layout. Empty input or a null parse result closes the activity before any view is looked
 * up, so the view fields stay null in that case.
 */
package com.velviria.core.action.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.velviria.core.action.R;
import com.velviria.core.action.model.TipActivityInfo;
import com.velviria.core.action.view.TagFlowLayout;

import lib.support.action.core.tip.TagAdapter;
import lib.support.action.core.tip.TagClickListener;

/**
 * 弹窗
 */
public class TipDialogActivity extends Activity {

    public TextView titleView;
    public TextView contentView;
    public TagFlowLayout tagLayout;
    public LayoutInflater inflater;

    public TipActivityInfo info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_tip_dialog);

        // The "data" extra is the action content text; a null or empty value closes the dialog.
        String json = getIntent().getStringExtra("data");
        if (TextUtils.isEmpty(json)) {
            finish();
            return;
        }
        info = TipActivityInfo.parse(json);
        // A null result from parse closes the dialog without showing it.
        if (info == null) {
            finish();
            return;
        }
        inflater = LayoutInflater.from(this);
        titleView = findViewById(R.id.id_title);
        contentView = findViewById(R.id.id_content);
        tagLayout = findViewById(R.id.id_flowlayout);
        titleView.setText(info.title);
        contentView.setText(info.content);
        // Both the adapter and the tag click listener receive this activity as their context.
        tagLayout.setAdapter(new TagAdapter(this, info.button));
        tagLayout.setOnTagClickListener(new TagClickListener(this));
    }
}
