/*
 * Centered dialog that lists question materials in a RecyclerView and reports link clicks through
 * UrlClickListener. The caller shows it, sets listener and fills materials; the adapter is built
 * in onCreate, so it exists only once the dialog has been shown. A question click passes the
 * clicked item's content as the URL, the find-more text passes UrlConstants.scHotlistUrl, and the
 * close icon dismisses. Both link clicks log an analytics event, and nothing is passed on while
 * listener is null.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.BaseRecyclerAdapter;
import app.adapter.OnItemClickListener;
import app.webapi.UrlConstants;
import app.adapter2.MaterialAdapter;
import app.device.ThrottledClickListener;

import calravio.talvavan.com.lib.model.CalraVioEntity;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import oms.mmc.fortunetelling.measuringtools.liba_core.R;

public final class QuestionDialog extends Dialog {
    public final Activity activity;
    /**
     * Backing list for the adapter; item click positions index straight into it, so it must match
     * what the adapter shows.
     */
    public ArrayList<CalraVioEntity.MaterialBean> materials;
    /**
     * Null until onCreate runs, which happens when the dialog is first shown.
     */
    public MaterialAdapter adapter;
    public UrlClickListener listener;

    public QuestionDialog(Activity context) {
        super(context, R.style.BaseDialog);
        this.activity = context;
        this.materials = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ksx_dialog_yiqiwen);

        // Tapping outside the dialog closes it, and the window is centered when its attributes are
        // available.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.gravity = Gravity.CENTER;
            }
        }
        RecyclerView vRv = findViewById(R.id.vRv);
        if (vRv != null) {
            vRv.setLayoutManager(new LinearLayoutManager(this.getContext()));
        }
        // The adapter is built over materials, and the item click handler below reads that same
        // field.
        this.adapter = new MaterialAdapter(this.activity, (ArrayList) this.materials);
        RecyclerView vRv2 = findViewById(R.id.vRv);
        if (vRv2 != null) {
            vRv2.setAdapter(this.adapter);
        }
        TextView vTvFindMoreQuestion = findViewById(R.id.vTvFindMoreQuestion);
        if (vTvFindMoreQuestion != null) {
            vTvFindMoreQuestion.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    MobclickAgent.onEvent(QuestionDialog.this.getContext(), "ksx_shance_popup_more_click", "闪测弹窗-点击更多");
                    UrlClickListener listener = QuestionDialog.this.listener;
                    if (listener != null) {
                        UrlConstants.Companion companion = UrlConstants.Companion;
                        // The find-more view always reports the same fixed URL rather than
                        // anything from materials.
                        listener.onUrlClick(v, UrlConstants.scHotlistUrl);
                    }
                }
            });
        }
        ImageView vIvClose = findViewById(R.id.vIvClose);
        if (vIvClose != null) {
            vIvClose.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    QuestionDialog.this.dismiss();
                }
            });
        }
        BaseRecyclerAdapter baseRecyclerAdapter = this.adapter;
        if (baseRecyclerAdapter != null) {
            baseRecyclerAdapter.itemClickListener = new OnItemClickListener() {
                @Override
                public final void onItemClick(View view, int i) {
                    MobclickAgent.onEvent(QuestionDialog.this.getContext(), "ksx_shance_popup_qestion_click", "闪测弹窗-点击问题");
                    QuestionDialog dialog = QuestionDialog.this;
                    UrlClickListener listener = dialog.listener;
                    if (listener != null) {
                        // Position i comes from the adapter and is used directly on materials; the
                        // content of the item at that position is sent as the URL.
                        CalraVioEntity.MaterialBean materialBean = dialog.materials.get(i);
                        Intrinsics.checkExpressionValueIsNotNull(materialBean, "mList[position]");
                        String content = materialBean.getContent();
                        Intrinsics.checkExpressionValueIsNotNull(content, "mList[position].content");
                        listener.onUrlClick(view, content);
                    }
                }
            };
        }
    }

    /**
     * Receives the clicked view together with the URL it should lead to.
     */
    public interface UrlClickListener {
        void onUrlClick(View view, String url);
    }
}
