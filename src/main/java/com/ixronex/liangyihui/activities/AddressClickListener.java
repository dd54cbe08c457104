/*
 * Builds an intent for AddressListActivity and passes it to the fragment's unlinkCallback instead
 * of starting it here, so onUnlinkResult decides how the screen opens.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

/**
 * "收货地址" on the Me tab: the address list, after login if needed.
 */
class AddressClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    AddressClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.unlinkCallback.onUnlinkResult(new Intent(fragment.getActivity(), AddressListActivity.class));
    }
}
