/*
 * Adapter for a list of filter categories that highlights the category chosen under one key. The
 * selection maps come from the caller and are kept by reference, so selections made elsewhere show
 * on the next redraw. usePrimary picks which map is read, and also whether the chosen row gets a
 * highlighted background as well as red text. setFilters supplies both the category list and the
 * key that getView looks up.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.list.Filters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterListAdapter extends BaseAdapter implements ListAdapter {

    private List<Filters.Category> filters;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * These initial maps are always replaced by the constructor's arguments.
     */
    private Map<String, Filters.Category> primarySelections = new HashMap<String, Filters.Category>();
    private Map<String, Filters.Category> secondarySelections = new HashMap<String, Filters.Category>();
    private String selectedKey;
    private boolean usePrimary;

    public FilterListAdapter(Context context,
                             boolean usePrimary,
                             Map<String, Filters.Category> primarySelections,
                             Map<String, Filters.Category> secondarySelections) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.usePrimary = usePrimary;
        this.primarySelections = primarySelections;
        this.secondarySelections = secondarySelections;
    }

    /**
     * Only a different list object calls notifyDataSetChanged; changing just selectedKey, or
     * passing the same list after editing it, updates the field but leaves the redraw to the
     * caller.
     */
    public void setFilters(List<Filters.Category> filters, String selectedKey) {
        this.selectedKey = selectedKey;
        if (filters != this.filters) {
            this.filters = filters;
            notifyDataSetChanged();
        }
    }

    @Override
	public int getCount() {
		return this.filters != null ? this.filters.size() : 0;
	}

	@Override
	public Object getItem(int position) {
        return this.filters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        FilterViewHolder holder = null;
        // Assumes every recycled view was inflated here and carries a FilterViewHolder tag.
        if (convertView == null) {
            holder = new FilterViewHolder();
            convertView = inflater.inflate(R.layout.filter_list_item, parent, false);
            holder.titleView = (TextView)convertView.findViewById(R.id.filter_title);
            convertView.setTag(holder);
        } else {
            holder = (FilterViewHolder)convertView.getTag();
        }
        Filters.Category category = this.filters.get(position);

        if(this.usePrimary){
            Filters.Category selectedFilter = this.primarySelections.get(this.selectedKey);
            // A match is decided by category id, not by object identity; a key with no stored
            // selection highlights nothing.
            if(selectedFilter != null && category.id == selectedFilter.id){
                holder.titleView.setTextColor(this.context.getResources().getColor(R.color.red_color));
                convertView.setBackgroundColor(this.context.getResources().getColor(R.color.filter_item_bg_pressed));
            }
            else{
                // Resetting to transparent clears a highlight left on a recycled row.
                holder.titleView.setTextColor(this.context.getResources().getColor(R.color.title_color));
                convertView.setBackgroundColor(this.context.getResources().getColor(R.color.transparent));
            }
        }
        else{
            // Secondary mode changes only the text colour and never touches the background.
            Filters.Category selectedFilter = this.secondarySelections.get(this.selectedKey);
            if(selectedFilter != null && category.id == selectedFilter.id)
                holder.titleView.setTextColor(this.context.getResources().getColor(R.color.red_color));
            else
                holder.titleView.setTextColor(this.context.getResources().getColor(R.color.title_color));
        }
        holder.titleView.setText(filters.get(position).name);
        return convertView;
	}

    public final class FilterViewHolder {
        public TextView titleView;
    }
}
