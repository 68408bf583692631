/*
 * A view holding a title and a list of country names. The constructor inflates the layout into
 * itself, sets a fixed title and finds the list. setItems wraps the given array in a new
 * CountryAdapter and installs it, and setItemClick forwards the click listener to the same list.
 * The adapter recycles row views through a ViewHolder kept in each row's tag.
 */
package app.login.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.talvavan.login.R;

/*
 * 国家列表Sheet
 */
public class CountryListSheetView extends FrameLayout {

    /**
     * 初始化
     */
    public CountryListSheetView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout, so the findViewById calls below can reach them.
        inflate(getContext(), R.layout.talvavan_country_list_sheet_view, this);
        titleView = findViewById(R.id.talvavan_country_list_title);
        titleView.setText("所在地区");
        listView = findViewById(R.id.talvavan_country_list_view);
    }

    public TextView titleView;
    public ListView listView;

    /**
     * 设置条目单击监听器
     */
    public void setItemClick(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * The adapter holds this same array reference, so later changes to its elements show up in
     * rows bound after the change.
     */
    public String[] countries;

    /**
     * 设置条目数据
     */
    public void setItems(String[] countries) {
        this.countries = countries;
        // A new adapter replaces the previous one on every call. A null array makes getCount throw
        // once the list queries it.
        CountryAdapter adapter = new CountryAdapter(getContext(), this.countries);
        listView.setAdapter(adapter);
    }

    /**
     * Caches the row's label so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView label;
    }

    public static class CountryAdapter extends BaseAdapter {

        public Context context;

        public CountryAdapter(Context context, String[] countries) {
            this.context = context;
            this.countries = countries;
        }

        public String[] countries;

        @Override
        public int getCount() {
            return countries.length;
        }

        @Override
        public Object getItem(int position) {
            return countries[position];
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids match rows only while the array is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View layout;
            ViewHolder holder;
            // A null view means there is no row to reuse, so a new one is inflated and its holder
            // is stored in the tag. Otherwise the holder stored earlier is read back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                // The row is inflated without a parent, so the layout_ attributes on the item's
                // root are not applied.
                layout = LayoutInflater.from(context).inflate(R.layout.talvavan_country_sheet_list_item, null);
                holder.label = layout.findViewById(R.id.talvavan_login_country_item_tv);
                layout.setTag(holder);
            } else {
                layout = view;
                holder = (ViewHolder) layout.getTag();
            }
            // The label is set on every call, reused or not, so a recycled row never keeps an old
            // country name.
            holder.label.setText(countries[position]);
            return layout;
        }
    }
}
