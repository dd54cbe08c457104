/*
 * Handles width the same way sizes are handled: it keeps one width option checked as
 * selectedWidth, refreshes the width detail table, then recomputes the selection, enabled options
 * and price.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import com.ixronex.liangyihui.activities.haitao.widget.CheckBoxView;

class WidthCheckListener implements CheckBoxView.CheckedChangeListener {
	final SpecChooser host;

	WidthCheckListener(SpecChooser host) {
		this.host = host;
	}

	@Override
	public void onCheckedChanged(CheckBoxView v, boolean checked) {
		if (checked && v != host.selectedWidth) {
			CheckBoxView previousSelect = host.selectedWidth;
			host.selectedWidth = v;
			host.refreshWidthTable();
			if (previousSelect != null) {
				// The old option is unchecked after selectedWidth already points at v, so a
				// callback for it falls into neither branch and the new choice stays.
				previousSelect.setChecked(false);
			}
			host.refreshSelection();
		} else if (!checked && v == host.selectedWidth) {
			host.selectedWidth = null;
			host.refreshWidthTable();
			host.refreshSelection();
		}
	}
}
