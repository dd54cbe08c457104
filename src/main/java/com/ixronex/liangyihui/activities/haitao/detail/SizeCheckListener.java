/*
 * Keeps at most one size option checked as selectedSize, updates the size detail table, then
 * refreshes the chosen texts, SKU, enabled options and price.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import com.ixronex.liangyihui.activities.haitao.widget.CheckBoxView;

class SizeCheckListener implements CheckBoxView.CheckedChangeListener {
	final SpecChooser host;

	SizeCheckListener(SpecChooser host) {
		this.host = host;
	}

	@Override
	public void onCheckedChanged(CheckBoxView v, boolean checked) {
		if (checked && v != host.selectedSize) {
			CheckBoxView previousSelect = host.selectedSize;
			// Must be set before refreshSizeTable, which reads selectedSize to pick the rows to
			// show; the old option is unchecked only afterwards, so a callback for it is ignored.
			host.selectedSize = v;
			host.refreshSizeTable();
			if (previousSelect != null) {
				previousSelect.setChecked(false);
			}
			host.refreshSelection();
		} else if (!checked && v == host.selectedSize) {
			host.selectedSize = null;
			host.refreshSizeTable();
			host.refreshSelection();
		}
	}
}
