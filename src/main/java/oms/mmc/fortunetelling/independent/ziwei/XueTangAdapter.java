package oms.mmc.fortunetelling.independent.ziwei;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/** Groups are the lesson groups; a child shows its title, and its detail when selected. */
class XueTangAdapter extends BaseExpandableListAdapter {
    private final XueTangActivity activity;

    XueTangAdapter(XueTangActivity activity, XueTangActivity owner) {
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        // groupTitles and childItems must line up: childItems holds one array per group title, in
        // the same order.
        return activity.groupTitles.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return activity.childItems.get(groupPosition).length;
    }

    @Override
    public String getGroup(int groupPosition) {
        return activity.groupTitles[groupPosition];
    }

    @Override
    public XueTangItem getChild(int groupPosition, int childPosition) {
        return activity.childItems.get(groupPosition)[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so hasStableIds holds only while the lists keep their order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
        XueTangItem item = getChild(groupPosition, childPosition);
        // An open lesson shows its title, a line break, then its detail. Toggling selected needs
        // notifyDataSetChanged to redraw.
        view.setText(item.selected ? item.title + "\n" + activity.getDetail(groupPosition, childPosition) : item.title);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, or the list does not deliver their clicks.
        return true;
    }
}
