/*
 * Handles taps in the first dropdown list, which shows either categories or conditions.
 */
package com.ixronex.liangyihui.activities.filter;

import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.activities.list.Filters;

class CateItemClickListener implements AdapterView.OnItemClickListener {
    final FilterPanel panel;

    CateItemClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Filters.Category c = (Filters.Category)panel.cateAdapter.getItem(position);
        // A row with children is only highlighted and loads its children into the second list;
        // nothing is reported until a leaf is picked there.
        if (c.children != null) {
            panel.selectedFilters.put(c.key, c);
            panel.cateAdapter.notifyDataSetChanged();
            panel.subCateAdapter.setFilters(c.children, c.key);
            if (panel.secondList.getVisibility() != View.VISIBLE)
                panel.secondList.setVisibility(View.VISIBLE);
        } else {
            // A leaf is both highlighted and recorded as the chosen value, then reported through
            // onFilterSelected, which also relabels and unchecks the active button.
            panel.selectedFilters.put(c.key, c);
            panel.selectedCates.put(c.key, c);
            panel.cateAdapter.notifyDataSetChanged();
            panel.onFilterSelected(c.key, c.id, c.label);
        }
    }

}
