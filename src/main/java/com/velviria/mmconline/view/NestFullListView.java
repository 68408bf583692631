/*
 * Lays out one inflated child per adapter item inside a LinearLayout, so the list can sit in a
 * ScrollView without scrolling on its own. setAdapter stores the adapter and calls refresh, and
 * refresh must be called again whenever the data changes. refresh keeps one holder per item index:
 * it reuses existing holders and views, inflates new ones only for items beyond them, and rebinds
 * every item each time. Data views come first, and any extra views counted by getExtraViewCount
 * stay after them.
 */
package com.velviria.mmconline.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 嵌套在ScrollView的ListView
 */
@SuppressWarnings("ALL")
public class NestFullListView extends LinearLayout {
    private LayoutInflater inflater;        //布局加载器
    private List<NestItemHolder> holders;    //所有的Holder
    private List<View> extraViews;          //其他不属于数据区的视图(非数据视图紧跟在数据视图后边)

    NestItemListener listener;              //item点击事件
    NestListAdapter adapter;                //视图适配器

    public NestFullListView(Context context) {
        this(context, null);
    }

    public NestFullListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestFullListView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        inflater = LayoutInflater.from(context);
        holders = new ArrayList<NestItemHolder>();
    }

    //非数据区视图数量(添加数据只能添加在这些视图的前边)
    private int getExtraViewCount() {
        // While extraViews is null, as it is after construction, the count is 0 and every child
        // counts as a data view.
        return extraViews != null ? extraViews.size() : 0;
    }

    //刷新数据区视图
    public final void refresh() {
        if (adapter != null) {
            //检测当前界面上的Views与Items数量(不包含非数据区的视图)
            if (adapter.getDatas() == null || adapter.getDatas().isEmpty()) {
                //Items为空时，移除所有的数据视图
                removeViews(0, getChildCount() - getExtraViewCount());
            } else {
                //检测当前界面视图数量是否大于Item数量，如果出现则移出多余的Views
                if (adapter.getDatas().size() <= getChildCount() - getExtraViewCount()) {
                    if (adapter.getDatas().size() < getChildCount() - getExtraViewCount()) {
                        // Example with 5 data views, 3 items and no extra views: removeViews(3, 2)
                        // drops the last two, and the loop below trims holders to 3, so holder i
                        // keeps matching child i.
                        removeViews(adapter.getDatas().size(), getChildCount() - adapter.getDatas().size() - getExtraViewCount());
                        while (holders.size() > adapter.getDatas().size()) {
                            holders.remove(holders.size() - 1);
                        }
                    }
                }
                //刷新Item数据
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    NestItemHolder itemHolder;

                        //如果当前存存在Holder则使用Holder否则创建Holder
                        if (holders.size() - 1 >= i) {
                            // When the data was empty, refresh removed the data views but kept the
                            // holders, so a reused holder may have a detached view; the parent
                            // check below adds that view back.
                            itemHolder = holders.get(i);
                        } else {
                            // Inflating against this view without attaching it gives the item
                            // LinearLayout layout params; it is added further down.
                            itemHolder = new NestItemHolder(getContext(), inflater.inflate(adapter.getItemLayoutId(), NestFullListView.this, false));
                            holders.add(itemHolder);
                        }

                    adapter.onBind(i, itemHolder);

                    //添加新的Holder
                    if (itemHolder.getConvertView().getParent() == null) {
                        // The insert index of childCount minus the extra count puts the item after
                        // the data views and before the extra views.
                        addView(itemHolder.getConvertView(), getChildCount() - getExtraViewCount());
                    }

                    //设置单击事件
                    itemHolder.getConvertView().setOnClickListener(new ItemClickListener(NestFullListView.this, i));
                    itemHolder.getConvertView().setOnLongClickListener(new ItemLongClickListener(NestFullListView.this, i));
                }
            }
        } else {
            //Adapter为空时，移除所有的数据视图
            removeViews(0, getChildCount() - getExtraViewCount());
        }
    }

    public final void setListener(NestItemListener listener) {
        this.listener = listener;
    }

    public final void setAdapter(NestListAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }
}
