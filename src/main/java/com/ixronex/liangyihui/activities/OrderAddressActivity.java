/*
 * Lets the user edit the delivery address of an order. The address and order id come from the
 * starting Intent, and the form is pre-filled when an address was given. Saving is started by the
 * save button's listener. The outcome comes back through onSaveResult as the SaveAddressTask
 * callback. A success sets RESULT_OK and closes the screen so the caller can react.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.tasks.SaveAddressTask.OrderAddressCallback;
import com.ixronex.liangyihui.data.model.AddressInfo;
import com.ixronex.liangyihui.data.model.SaveResult;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.toast.ToastManager;
import com.ixronex.liangyihui.utils.PhoneUtils;

public class OrderAddressActivity extends BaseActivity implements OrderAddressCallback {

    private AddressInfo address;
    EditText nameEdit;
    EditText mobileEdit;
    EditText detailEdit;
    String orderId;

    /**
     * Accepts only strings of exactly 11 characters that PhoneUtils also accepts as mobile
     * numbers. For example, a 10-digit string fails the length check before PhoneUtils is asked.
     * show decides whether a failure also raises a toast asking for a correct number.
     */
    private boolean isValidPhone(String phone, boolean show) {
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            if (PhoneUtils.isMobileNumber(phone)) {
                return true;
            }
        }

        if (show) {
            ToastManager.getInstance().show("请输入正确手机号码");
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_address_screen);

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.order_address_title);

        findViewById(R.id.title_left_layout).setOnClickListener(new AddressBackListener(this));

        Intent intent = getIntent();
        // Both extras may be missing. Then the fields start empty and orderId is null.
        address = (AddressInfo) intent.getSerializableExtra("key_address");
        orderId = intent.getStringExtra("key_order_id");

        nameEdit = (EditText) findViewById(R.id.address_name);
        mobileEdit = (EditText) findViewById(R.id.address_mobile);

        detailEdit = (EditText) findViewById(R.id.address_detail);
        if (address != null) {
            nameEdit.setText(address.name);
            mobileEdit.setText(address.mobile);
            detailEdit.setText(address.detail);
        }

        Button save = (Button) findViewById(R.id.save_button);
        save.setOnClickListener(new SaveClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftInput();
    }

    @Override
    public void onSaveResult(SaveResult saveAddress) {
        if (saveAddress == null) {
            ToastManager.getInstance().show("保存失败，请重试！");
        } else {
            if (saveAddress.success) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastManager.getInstance().show(saveAddress.message);
            }
        }
    }
}
