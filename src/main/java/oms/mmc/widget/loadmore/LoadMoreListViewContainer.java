/*
 * Adapts the load-more base container to a ListView. The container's first child is taken as the
 * list, and footer add and remove requests are forwarded to it.
 */
package oms.mmc.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import in.srain.cube.views.loadmore.LoadMoreContainerBase;

public class LoadMoreListViewContainer extends LoadMoreContainerBase {

	/**
	 * Not assigned by these constructors; the base class takes it (the first child) when it
	 * finishes inflating.
	 */
	public ListView listView;

	public LoadMoreListViewContainer(Context context) {
		super(context);
	}

	public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void addFooterView(View view) {
		listView.addFooterView(view);
	}

	@Override
	protected void removeFooterView(View view) {
		listView.removeFooterView(view);
	}

	@Override
	protected AbsListView retrieveAbsListView() {
		// The cast throws ClassCastException if the first child is not a ListView. The footer
		// methods above rely on this having run first.
		listView = (ListView) getChildAt(0);
		return listView;
	}
}
