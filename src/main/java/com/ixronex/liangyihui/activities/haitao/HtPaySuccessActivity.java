/*
 * Shows the screen after a successful payment, holding the share bean passed in the intent.
 * onCreate starts a background runnable, wires the share button, and registers a local broadcast
 * receiver for "ACTION_SHARE_FOR_PAY"; onDestroy unregisters that receiver. As a LoadInfoTask
 * result listener, onResult reports failure in a toast; on success it shows a confirmation and
 * disables the share button.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.model.CouponListResult;
import com.ixronex.liangyihui.tasks.LoadInfoTask;
import com.ixronex.liangyihui.utils.ThreadHelper;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

/**
 * 购买成功，处理分享
 */
public class HtPaySuccessActivity extends BaseActivity implements LoadInfoTask.ResultListener {

    WeixinShareUtil.ShareBean shareBean;
    Bitmap posterBitmap;
    private Button shareButton;
    /**
     * One receiver instance per activity, so the same object is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver payShareReceiver = new PayShareReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ht_pay_success_screen);
        findViewById(R.id.title_left_layout).setOnClickListener(new PaySuccessFinishListener(this));
        ((TextView)findViewById(R.id.title_text)).setText("");
        shareBean = getIntent().getParcelableExtra("share_bean");
        ThreadHelper.runOnBackgroundThread(new BalanceLoadRunnable(this));
        shareButton = (Button)findViewById(R.id.share_button);
        shareButton.setOnClickListener(new PayShareClickListener(this));
        IntentFilter filter = new IntentFilter("ACTION_SHARE_FOR_PAY");
        LocalBroadcastManager.getInstance(this).registerReceiver(payShareReceiver, filter);
    }

    @Override
    public void onResult(CouponListResult result) {
        // A null result means no reply came. On success the share button is blanked and disabled,
        // so it cannot be pressed again on this screen.
        if (result == null) {
            ToastHelper.getInstance().showToast("");
        } else {
            if (!result.success) {
                ToastHelper.getInstance().showToast(result.message);
            } else {
                ToastHelper.getInstance().showToast("\u9886\u53d6\u6210\u529f\uff0c\u8bf7\u5728\u201c\u4e2a\u4eba\u4e2d\u5fc3-\u4f18\u60e0\u5238\u201d\u67e5\u770b");
                shareButton.setText("");
                shareButton.setEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so LocalBroadcastManager no
        // longer holds this activity's receiver once the activity is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payShareReceiver);
    }

}
