/*
 * Handles taps in the brand dropdown. The more-brands row (id -2) unchecks the active button and
 * asks the callback for a fuller brand chooser, without changing the selection. Any other row is
 * stored under "brand", the highlight is refreshed and the brand reported, and its name goes on
 * the active button before it is unchecked.
 */
package com.ixronex.liangyihui.activities.filter;

import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.activities.list.Filters;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final FilterPanel panel;

    BrandItemClickListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Filters.Brand brand = (Filters.Brand)panel.brandAdapter.getItem(position);
        if (brand.id == -2) {
            if (panel.activeButton != null) {
                panel.activeButton.setChecked(false);
            }
            panel.callback.onMoreBrands();
        } else {
            panel.selectedBrands.put("brand", brand);
            panel.brandAdapter.notifyDataSetChanged();
            panel.callback.onBrandSelected(brand);
            if (panel.activeButton != null) {
                panel.activeButton.setText(brand.name);
                panel.activeButton.setChecked(false);
            }
        }
    }

}
