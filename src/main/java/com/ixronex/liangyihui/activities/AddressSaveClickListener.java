/*
 * Checks the address form one field at a time and stops with a toast at the first failure. If
 * every field passes, the values go to a background task. When the editor holds no address,
 * SaveAddressTask runs with the screen's orderId. When an address is loaded, CreateOrderTask runs
 * with that address's addrId.
 */
package com.ixronex.liangyihui.activities;

import android.text.TextUtils;
import android.view.View;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.tasks.CreateOrderTask;
import com.ixronex.liangyihui.tasks.SaveAddressTask;

class AddressSaveClickListener implements View.OnClickListener {
    final AddressEditActivity activity;

    AddressSaveClickListener(AddressEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String str1 = this.activity.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(str1)) {
            ToastHelper.getInstance().showToast("请填写真实姓名！");
            return;
        }
        String str2 = this.activity.mobileEdit.getText().toString().trim();
        // Unlike the other checks, this method shows no toast of its own when the phone number is
        // rejected.
        if (!this.activity.validatePhone(str2, true)) {
            return;
        }
        String str3 = this.activity.cityText.getText().toString().trim();
        if (TextUtils.isEmpty(str3)) {
            ToastHelper.getInstance().showToast("请填写所在地！");
            return;
        }
        // The location must split on single spaces into exactly three parts, as the region picker
        // writes it. For example, "A B C" gives three parts and passes, while "A B" gives two and
        // is rejected.
        String[] arrayOfString = str3.split(" ");
        if (arrayOfString.length != 3) {
            ToastHelper.getInstance().showToast("请填写所在地！");
            return;
        }
        String str4 = this.activity.streetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(str4)) {
            ToastHelper.getInstance().showToast("请填写详细地址！");
            return;
        }
        if (this.activity.address == null) {
            new SaveAddressTask(this.activity, "保存中，请稍候...",
                    str1, str2, arrayOfString[0], arrayOfString[1],
                    arrayOfString[2], str4, this.activity.orderId)
                    .execute(new Void[0]);
            return;
        }
        new CreateOrderTask(this.activity, "保存中，请稍候...",
                this.activity.address.addrId, str1, str2,
                arrayOfString[0], arrayOfString[1], arrayOfString[2], str4)
                .execute(new Void[0]);
    }
}
