/*
 * Shows an expandable list of six groups, where only one child can be selected at a time across
 * all groups. Group titles come from one array and each group's children from their own array.
 * These follow the same order that getDetail uses to map group indices 0 to 5 to detail arrays, so
 * the childItems index, the group position and the detail array line up. onChildClick and
 * onGroupExpand share selectedGroup and selectedChild, update the items' selected flags and tell
 * XueTangAdapter to redraw. Expanding a group also collapses all the others.
 */
package oms.mmc.fortunetelling.independent.ziwei;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.ziwei2014.library.R;

/**
 * 学堂
 */
public class XueTangActivity extends ZiWeiBaseActionBarActivity implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupExpandListener {
	private ExpandableListView listView = null;
	String[] groupTitles = null;
	List<XueTangItem[]> childItems = null;
	/**
	 * -1 means none. selectedChild is only set together with selectedGroup, so selectedChild != -1
	 * implies a valid selectedGroup. selectedGroup, however, can be set while selectedChild is -1
	 * right after a group expands.
	 */
	private int selectedGroup = -1;
	private int selectedChild = -1;

	private XueTangAdapter adapter;

	// 根据分组和位置取得详细内容
	String getDetail(int groupPosition, int childPosition) {
		String[] details;
		switch (groupPosition) {
			case 0:
				details = getResources().getStringArray(R.array.ziwei_plug_base_detail);
				break;
			case 1:
				details = getResources().getStringArray(R.array.ziwei_plug_zhuxing_detail);
				break;
			case 2:
				details = getResources().getStringArray(R.array.ziwei_plug_fuxing_detail);
				break;
			case 3:
				details = getResources().getStringArray(R.array.ziwei_plug_yixing_detail);
				break;
			case 4:
				details = getResources().getStringArray(R.array.ziwei_plug_fugui_detail);
				break;
			case 5:
				details = getResources().getStringArray(R.array.ziwei_plug_pinjian_detail);
				break;
			default:
				return null;
		}
		// childPosition must fall within the group's detail array; groups outside 0 to 5 return
		// null before any indexing.
		return details[childPosition];
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ziwei_plug_activity_xuetang);
		setTitleRes(R.string.ziwei_plug_main_item_xuetang);

		// 二级列表内容
		groupTitles = getResources().getStringArray(R.array.ziwei_plug_xuetang_group_title);

		childItems = new ArrayList<XueTangItem[]>();
		childItems.add(createItems(getResources().getStringArray(R.array.ziwei_plug_xuetang_child_base)));
		childItems.add(createItems(getResources().getStringArray(R.array.ziwei_plug_xuetang_child_zhuxing)));
		childItems.add(createItems(getResources().getStringArray(R.array.ziwei_plug_xuetang_child_fuxing)));
		childItems.add(createItems(getResources().getStringArray(R.array.ziwei_plug_xuetang_child_yixing)));
		childItems.add(createItems(getResources().getStringArray(R.array.ziwei_plug_xuetang_child_fugui)));
		childItems.add(createItems(getResources().getStringArray(R.array.ziwei_plug_xuetang_child_pinjian)));


		adapter = new XueTangAdapter(this, this);
		listView = (ExpandableListView) findViewById(R.id.xuetang_expandablelist_view);
		listView.setAdapter(adapter);

		listView.setOnGroupExpandListener(this);
		listView.setOnChildClickListener(this);
	}

	private XueTangItem[] createItems(String[] contents) {
		XueTangItem[] list = new XueTangItem[contents.length];
		for (int i = 0; i < contents.length; i++) {
			// One item is created per string, in array order, so child positions match the detail
			// array indices.
			list[i] = new XueTangItem(this, contents[i]);
		}
		return list;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		XueTangItem item = childItems.get(groupPosition)[childPosition];

		// Example: tapping child 3 of group 1 selects (1,3). Tapping it again clears both indices,
		// while tapping (2,0) instead selects (2,0) and unselects (1,3).
		if (groupPosition == selectedGroup && childPosition == selectedChild) {
			item.selected = false;

			selectedChild = -1;
			selectedGroup = -1;

			adapter.notifyDataSetChanged();
		} else {
			item.selected = true;

			if (selectedChild != -1 && selectedGroup != -1) {
				childItems.get(selectedGroup)[selectedChild].selected = false;
			}

			selectedChild = childPosition;
			selectedGroup = groupPosition;

			adapter.notifyDataSetChanged();
		}

		// Returning true marks the click as handled.
		return true;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// Expanding the group that holds the selection again drops it. For example, after
		// selecting (1,3), collapsing and expanding group 1 clears (1,3) and resets both indices.
		if (groupPosition == selectedGroup) {
			if (selectedChild != -1) {
				childItems.get(selectedGroup)[selectedChild].selected = false;
				adapter.notifyDataSetChanged();
			}

			selectedGroup = -1;
			selectedChild = -1;
		} else {
			// Accordion behaviour: every other group is collapsed, any old selection is cleared,
			// and the expanded group is recorded with no child selected.
			for (int i = 0; i < childItems.size(); ++i) {
				if (i != groupPosition) {
					listView.collapseGroup(i);
				}
			}

			if (selectedChild != -1) {
				childItems.get(selectedGroup)[selectedChild].selected = false;
				adapter.notifyDataSetChanged();
			}

			selectedGroup = groupPosition;
			selectedChild = -1;
		}
	}
}
