/*
 * Links the user's WeChat account. The bind button sends an authorization request through the
 * WeChat SDK, the resulting code comes back as a local ACTION_WX_LOGIN broadcast, and it is passed
 * to WxLoginTask, which reports to onResult. The receiver is registered in onCreate and
 * unregistered in onDestroy, so a code is handled only while this activity exists. On success an
 * optional next intent is started; back and skip just finish.
 */
package com.ixronex.liangyihui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.tasks.WxLoginTask;
import com.ixronex.liangyihui.utils.WeixinShareUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxBindActivity extends BaseActivity implements WxLoginTask.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wx_bind_screen);

        TextView titleView = (TextView) this.findViewById(R.id.title_text);
        titleView.setText("绑定微信");

        View view = this.findViewById(R.id.title_left_layout);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Skip finishes without setting a result, so a caller waiting for one receives
        // RESULT_CANCELED.
        view = this.findViewById(R.id.title_right_layout);
        TextView textView = (TextView) this.findViewById(R.id.right_text);
        textView.setText("跳过");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Button bindButton = (Button) this.findViewById(R.id.bind_btn);
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the WeChat app is not installed, no request is sent and only a toast
                // appears.
                IWXAPI mWeixinAPI = WXAPIFactory.createWXAPI(WxBindActivity.this, WeixinShareUtil.APP_ID, false);
                if (!mWeixinAPI.isWXAppInstalled()) {
                    ToastHelper.getInstance().showToast("请先安装微信客户端");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks for access to the user's profile, and the state value
                    // visit_wx is echoed back with the response.
                    req.scope = "snsapi_userinfo";
                    req.state = "visit_wx";
                    mWeixinAPI.sendReq(req);
                }
            }
        });

        IntentFilter intentFilter = new IntentFilter("ACTION_WX_LOGIN");
        LocalBroadcastManager.getInstance(this).registerReceiver(wxLoginReceiver, intentFilter);
    }

    /**
     * Created with the activity instance, so the same object is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver wxLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String wxCode = intent.getStringExtra("code");
            new WxLoginTask(WxBindActivity.this, wxCode).execute();
        }
    };

    @Override
    public void onResult(Boolean result) {
        Log.d("WxBind", "onLoadFinish------------------>" + result);
        if (result) {
            ToastHelper.getInstance().showToast("微信绑定成功");
            Settings.getInstance().setWxBinded(true);
            Intent intent = getIntent();
            Intent nextIntent = null;
            // The next intent is optional and is read as a Parcelable under this key. RESULT_OK is
            // set either way before finishing, so a caller using startActivityForResult learns of
            // the bind even when a next screen opens.
            if (intent.hasExtra("com.ixronex.liangyihui.activity.extra.NEXT_INTENT")) {
                nextIntent = intent.getParcelableExtra("com.ixronex.liangyihui.activity.extra.NEXT_INTENT");
            }
            setResult(RESULT_OK);
            if (nextIntent != null) {
                startActivity(nextIntent);
                finish();
            } else {
                finish();
            }
        } else {
            // On failure the activity stays open, so the user can try again.
            ToastHelper.getInstance().showToast("绑定失败，请重试！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxLoginReceiver);
    }
}
