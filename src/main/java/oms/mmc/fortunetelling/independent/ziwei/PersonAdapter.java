package oms.mmc.fortunetelling.independent.ziwei;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.independent.ziwei.provider.PersonInfo;

/** Rows of the person select screen: the name, checked for the selected person; tag = person id. */
class PersonAdapter extends BaseAdapter {
    private final PersonSelectActivity activity;
    private List<PersonInfo> persons = new ArrayList<PersonInfo>();
    /**
     * Null checks no row, since equals(null) is false.
     */
    String selectedId;

    PersonAdapter(PersonSelectActivity activity) {
        this.activity = activity;
    }

    void setSelectedId(String id) {
        selectedId = id;
        notifyDataSetChanged();
    }

    void setPersons(List list) {
        // Copied, so later changes to the caller's list show only after another setPersons.
        persons = new ArrayList<PersonInfo>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public PersonInfo getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so the same person can get another id after a reload.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        PersonInfo person = getItem(position);
        view.setText(person.getName());
        view.setChecked(person.getPersonId().equals(selectedId));
        // The click handler reads the person id from the tag. Rows are recycled, so the tag and
        // listener are set on every bind.
        view.setTag(person.getPersonId());
        view.setOnClickListener(activity);
        return view;
    }
}
