/*
 * Stores the district at the chosen wheel index as the picker's selection, which the confirm
 * button later reports.
 */
package com.ixronex.liangyihui.views.wheel;

class DistrictSelectListener implements OnItemSelectedListener {

  final PickerView picker;

  DistrictSelectListener(PickerView picker) {
    this.picker = picker;
  }

  @Override
  public void onItemSelected(int index) {
    picker.selectedDistrict = (String) picker.districtAdapter.getItem(index);
  }
}
