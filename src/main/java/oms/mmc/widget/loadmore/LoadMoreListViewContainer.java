package oms.mmc.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.ui.widget.loadmore.LoadMoreContainerBase;

public class LoadMoreListViewContainer extends LoadMoreContainerBase {

	/**
	 * Not assigned by these constructors; it stays null until set from outside.
	 */
	public ListView listView;

	public LoadMoreListViewContainer(Context context) {
		super(context);
	}

	public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
