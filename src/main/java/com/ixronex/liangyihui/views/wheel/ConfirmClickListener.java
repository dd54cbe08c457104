/*
 * Closes the picker, then gives any confirm listener the province, city and district that the
 * wheel listeners last recorded.
 */
package com.ixronex.liangyihui.views.wheel;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

  final PickerView picker;

  ConfirmClickListener(PickerView picker) {
    this.picker = picker;

  }

  @Override
  public void onClick(View v) {
    picker.dismiss();
    if (picker.confirmListener != null) {
      picker.confirmListener.onRegionSelected(
          picker.selectedProvince, picker.selectedCity, picker.selectedDistrict);
    }
  }
}
