package com.ixronex.liangyihui.activities;

import android.text.TextUtils;

import com.ixronex.liangyihui.views.wheel.PickerView;

/**
 * Writes the picked region into cityText as three space-joined parts.
 */
class AddressRegionSelectListener implements PickerView.RegionListener {
    final AddressEditActivity activity;

    AddressRegionSelectListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionSelected(String paramString1, String paramString2,
            String paramString3) {
        // All three parts must be non-empty and not the "请选择" placeholder; otherwise cityText
        // keeps its previous value.
        if ((!(TextUtils.isEmpty(paramString1))) && (!("请选择".equals(paramString1)))
                && (!(TextUtils.isEmpty(paramString2)))
                && (!("请选择".equals(paramString2)))
                && (!(TextUtils.isEmpty(paramString3)))
                && (!("请选择".equals(paramString3)))) {
            // The save handler splits on single spaces and requires exactly three parts, so this
            // format must stay in step with it.
            activity.cityText.setText(paramString1 + " " + paramString2 + " "
                    + paramString3);
        }
    }
}
