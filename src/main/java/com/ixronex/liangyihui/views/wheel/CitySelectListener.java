/*
 * Reacts to the city wheel settling on an item. When the city differs from the stored selection,
 * it records the new city and rebuilds the district wheel for the current province and city, then
 * moves the wheel back to its first entry.
 */
package com.ixronex.liangyihui.views.wheel;

import java.util.ArrayList;

class CitySelectListener implements OnItemSelectedListener {

  final PickerView picker;

  CitySelectListener(PickerView picker) {
    this.picker = picker;
  }

  @Override
  public void onItemSelected(int index) {
    String city = (String) picker.cityAdapter.getItem(index);
    if (!city.equals(picker.selectedCity)) {
      // 更新districts
      picker.selectedCity = city;
      ArrayList<String> districts;
      // The "请选择" entry has no districts, so the district wheel gets the shared empty list instead
      // of a lookup.
      if (!"请选择".equals(picker.selectedCity)) {
        districts = picker.areaData.getThirdLevel(picker.selectedProvince, picker.selectedCity);
      } else {
        districts = picker.emptyList;
      }
      picker.districtAdapter = new ArrayWheelAdapter<String>(districts);
      picker.districtWheel.setAdapter(picker.districtAdapter);
      picker.districtWheel.setCurrentItem(0);
    }
  }
}
