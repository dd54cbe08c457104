/*
 * Handles taps in the second list of child categories. The child is recorded as the chosen value
 * under its key, both adapters redraw from the shared maps, and onFilterSelected reports it and
 * relabels the active button.
 */
package com.ixronex.liangyihui.activities.filter;

import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.activities.list.Filters;

class SubCateItemClickListener implements AdapterView.OnItemClickListener {
    final FilterPanel panel;

    SubCateItemClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Filters.Category c = (Filters.Category)panel.subCateAdapter.getItem(position);
        panel.selectedCates.put(c.key, c);
        panel.cateAdapter.notifyDataSetChanged();
        panel.subCateAdapter.notifyDataSetChanged();
        panel.onFilterSelected(c.key, c.id, c.label);
    }

}
