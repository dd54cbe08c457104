/*
 * Shows the app's about screen: a fixed title, the app version from UpdateDataManager, and a back
 * button. The weibo, weixin and tel rows each get their own listener class bound to this activity.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.manager.UpdateDataManager;

/// 关于界面
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_screen);
        ((TextView)findViewById(R.id.title_text)).setText("关于");
        findViewById(R.id.title_left_layout).setOnClickListener(new AboutBackClickListener(AboutActivity.this));
        ((TextView) findViewById(R.id.app_version)).setText(UpdateDataManager.getInstance().getVersionName());

        findViewById(R.id.weibo_layout).setOnClickListener(new AboutWeiboClickListener(AboutActivity.this));
        findViewById(R.id.weixin_layout).setOnClickListener(new AboutShareClickListener(AboutActivity.this));
        findViewById(R.id.tel_layout).setOnClickListener(new AboutCallClickListener(AboutActivity.this));
    }

}
