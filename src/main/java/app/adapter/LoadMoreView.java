package app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The load-more row BaseRecyclerAdapter appends when loading more is enabled: it shows the state
 * of the load and, after an error, lets a tap retry through the adapter's listener.
 */
public class LoadMoreView extends TextView implements LoadStateListener {
    public View.OnClickListener adapterLoadMoreClickListener;

    public LoadMoreView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Vertical padding of 12 dp, truncated to px: at density 2.0 it is 24 px, and at 1.5 it is
        // 18.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText("上拉加载更多");
    }

    /**
     * The listener stays set in every load state. It is also kept in the field so the adapter can
     * read it back.
     */
    public void setAdapterLoadMoreClickListener(View.OnClickListener listener) {
        this.adapterLoadMoreClickListener = listener;
        setOnClickListener(listener);
    }

    @Override
    public void onLoadStart() {
        setText("正在加载...");
    }

    @Override
    public void onLoadSuccess() {
        setText("上拉加载更多");
    }

    @Override
    public void onLoadError() {
        setText("加载失败，点击重试");
    }
}
