package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.tasks.SetDefaultAddressTask;

/**
 * Click handler for the address list. The address is read through the list, so header and footer
 * rows (which hold none) are ignored.
 */
class AddressListItemClickListener implements AdapterView.OnItemClickListener {
    final AddressListActivity activity;

    AddressListItemClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (!(item instanceof Address))
            return;
        Address address = (Address) item;
        // Edit mode takes priority over picking an address for an order.
        if (this.activity.adapter.isEditMode()) {
            Intent intent = new Intent(activity, AddressEditActivity.class);
            intent.putExtra("address", address);
            activity.startActivityForResult(intent, 1);
            return;
        }
        if (activity.fromNewOrder) {
            Intent intent = new Intent();
            intent.putExtra("address", address);
            // The chosen address goes back to the caller.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            return;
        }
        new SetDefaultAddressTask(activity, "设置中，请稍候...",
                activity.orderId, address.addrId).execute(new Void[0]);
    }
}
