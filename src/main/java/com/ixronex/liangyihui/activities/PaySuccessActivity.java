/*
 * Payment success screen. It shows the order_message and order_sub_message extras, hiding either
 * line when empty or missing, and reads a share bean from share_bean while WeixinShareLoader runs
 * on a background thread. The share button's listener and a local receiver for
 * ACTION_SHARE_FOR_PAY handle sharing. PaySuccessTask reports through onResult, which on success
 * marks the button claimed and disables it. The receiver registered in onCreate is removed in
 * onDestroy.
 */
package com.ixronex.liangyihui.activities;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.model.CouponListResult;
import com.ixronex.liangyihui.tasks.PaySuccessTask;
import com.ixronex.liangyihui.utils.ThreadHelper;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

public class PaySuccessActivity extends BaseActivity implements PaySuccessTask.Callback {
    Bitmap shareBitmap;
    WeixinShareUtil.ShareBean shareBean;
    private Button shareButton;
    private final BroadcastReceiver shareReceiver = new ShareReceiver(this);

    @Override
    public void onResult(CouponListResult result) {
        // A null result means the request failed. Success false shows the server's message and
        // leaves the button enabled for another try.
        if (result == null) {
            ToastHelper.getInstance().showToast("激活失败，请重试");
        } else if (!result.success) {
            ToastHelper.getInstance().showToast(result.message);
        } else {
            // Disabling the button stops further clicks from this screen.
            shareButton.setText("已成功领取");
            shareButton.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.pay_success_screen);

        //返回按钮
        findViewById(R.id.title_left_layout).setOnClickListener(new SuccessBackListener(this));

        Intent intent = getIntent();

        String orderMessage = intent.getStringExtra("order_message");
        String orderSubMessage = intent.getStringExtra("order_sub_message");

        //标题
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("支付成功");

        TextView orderMsgView = (TextView) findViewById(R.id.order_msg);
        TextView orderSubMsgView = (TextView) findViewById(R.id.order_sub_msg);

        if (!TextUtils.isEmpty(orderMessage)) {
            orderMsgView.setText(orderMessage);
        } else {
            orderMsgView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(orderSubMessage)) {
            orderSubMsgView.setText(orderSubMessage);
        } else {
            orderSubMsgView.setVisibility(View.GONE);
        }

        shareBean = (WeixinShareUtil.ShareBean) getIntent().getParcelableExtra("share_bean");
        ThreadHelper.runOnBackgroundThread(new WeixinShareLoader(this));

        shareButton = (Button) findViewById(R.id.share_button);
        shareButton.setOnClickListener(new SuccessShareClickListener(this));

        // LocalBroadcastManager delivers only broadcasts sent inside this app's process.
        IntentFilter filter = new IntentFilter("ACTION_SHARE_FOR_PAY");
        LocalBroadcastManager.getInstance(this).registerReceiver(shareReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(shareReceiver);
    }
}
