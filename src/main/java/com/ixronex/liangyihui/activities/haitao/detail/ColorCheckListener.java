/*
 * Keeps at most one color option checked, recording it as selectedColor, then swaps the spec image
 * and refreshes the chosen texts, SKU, enabled options and price.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import com.ixronex.liangyihui.activities.haitao.widget.CheckBoxView;

class ColorCheckListener implements CheckBoxView.CheckedChangeListener {
	final SpecChooser host;

	ColorCheckListener(SpecChooser host) {
		this.host = host;
	}

	@Override
	public void onCheckedChanged(CheckBoxView v, boolean checked) {
		if (checked && v != host.selectedColor) {
			CheckBoxView previousSelect = host.selectedColor;
			// selectedColor is set before the previous option is unchecked. If unchecking calls
			// back here, the !checked branch finds v != selectedColor and leaves the new choice
			// alone.
			host.selectedColor = v;
			if (previousSelect != null) {
				previousSelect.setChecked(false);
			}
			host.loadSpecImage();
			host.refreshSelection();
		} else if (!checked && v == host.selectedColor) {
			host.selectedColor = null;
			host.refreshSelection();
		}
	}
}
