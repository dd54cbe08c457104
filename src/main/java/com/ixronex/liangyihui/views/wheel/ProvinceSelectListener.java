/*
 * Reacts to the province wheel. On a new province it rebuilds the city wheel from the area data
 * and empties the district wheel, and resets both to their first item, so no cities or districts
 * from the previous province remain.
 */
package com.ixronex.liangyihui.views.wheel;

import java.util.ArrayList;

class ProvinceSelectListener implements OnItemSelectedListener {

  final PickerView picker;

  ProvinceSelectListener(PickerView picker) {
    this.picker = picker;
  }

  @Override
  public void onItemSelected(int index) {
    String province = (String) picker.provinceAdapter.getItem(index);
    // Reselecting the same province leaves both lower wheels and their positions untouched.
    if (!province.equals(picker.selectedProvince)) {
      // 更新cities
      picker.selectedProvince = province;
      ArrayList<String> cities;
      if (!"请选择".equals(picker.selectedProvince)) {
        cities = picker.areaData.getSecondLevel(picker.selectedProvince);
      } else {
        cities = picker.emptyList;
      }
      picker.cityAdapter = new ArrayWheelAdapter<String>(cities);
      picker.cityWheel.setAdapter(picker.cityAdapter);
      picker.cityWheel.setCurrentItem(0);
      // 更新districts
      picker.districtAdapter = new ArrayWheelAdapter<String>(picker.emptyList);
      picker.districtWheel.setAdapter(picker.districtAdapter);
      picker.districtWheel.setCurrentItem(0);
    }
  }
}
