/*
 * Takes a province, city and district from the wheel picker and writes them, separated by spaces,
 * into the edit screen's location field. AddressSaveClickListener later splits that field on
 * spaces.
 */
package com.ixronex.liangyihui.activities;

import android.text.TextUtils;

import com.ixronex.liangyihui.views.wheel.PickerView;

class AddressRegionSelectListener implements PickerView.RegionListener {
    final AddressEditActivity activity;

    AddressRegionSelectListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionSelected(String province, String city,
            String district) {
        // All three parts must be non-empty and not the picker's "请选择" placeholder; otherwise the
        // field keeps its previous text.
        if ((!(TextUtils.isEmpty(province))) && (!("请选择".equals(province)))
                && (!(TextUtils.isEmpty(city)))
                && (!("请选择".equals(city)))
                && (!(TextUtils.isEmpty(district)))
                && (!("请选择".equals(district)))) {
            activity.cityText.setText(province + " " + city + " "
                    + district);
        }
    }
}
