/*
 * Shows the recovery quote for one goods item, chosen by the "goods_id" intent extra, and reacts
 * to the agree and refuse actions. onCreate wires the title bar and buttons, then starts a
 * RecoveryDetailTask whose answer comes back through onRecoveryDetail. Answers from the submit and
 * recovery tasks come back through onRecoverySubmitted and onRecoveryResult. All three callbacks
 * pass a successful response's goods to showDetail. showDetail keeps the latest goods in detail
 * and switches the screen between the action buttons and a status panel. The two action callbacks
 * also store the response's recoveryCountUndo in Settings, where SelfInfoFragment reads it in
 * onResume to show its recovery badge.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.model.RecoveryListPage.RecoveryGoods;
import com.ixronex.liangyihui.model.RecoveryResult;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.tasks.RecoveryDetailTask;
import com.ixronex.liangyihui.tasks.RecoveryTask;
import com.ixronex.liangyihui.tasks.SubmitRecoveryTask;

public class RecoveryDetailActivity extends BaseActivity implements SubmitRecoveryTask.Callback,
        RecoveryDetailTask.Callback, RecoveryTask.Callback {

    private ImageView thumbView;
    private TextView priceText;
    private TextView nameText;
    private TextView salesStatusText;
    private View stateLayout;
    private TextView stateSub;
    private TextView stateTitle;
    private View operLayout;
    /**
     * The goods whose quote is shown; agree and refuse send it too.
     */
    int goodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recovery_detail_view);
        findViewById(R.id.title_left_layout).setOnClickListener(new BackClickListener(this));
        ((TextView) findViewById(R.id.title_text)).setText("回收报价");
        ((TextView) findViewById(R.id.title_right_button)).setText("关于回收");
        View titleRightLayout = findViewById(R.id.title_right_layout);
        titleRightLayout.setVisibility(View.VISIBLE);
        titleRightLayout.setOnClickListener(new RecoveryAboutClickListener(this));
        thumbView = (ImageView) findViewById(R.id.goods_thumb_view);
        nameText = (TextView) findViewById(R.id.name_text);
        salesStatusText = (TextView) findViewById(R.id.salestatus_text);
        priceText = (TextView) findViewById(R.id.price_text);
        operLayout = findViewById(R.id.oper_layout);
        stateLayout = findViewById(R.id.state_layout);
        stateTitle = (TextView) findViewById(R.id.state_title);
        stateSub = (TextView) findViewById(R.id.state_sub);
        ((Button) findViewById(R.id.agree_button)).setOnClickListener(new AgreeClickListener(this));
        ((Button) findViewById(R.id.refuse_button)).setOnClickListener(new RefuseClickListener(this));
        // A missing extra gives 0, and that 0 is still passed to the detail task as the goods id.
        goodsId = getIntent().getIntExtra("goods_id", 0);
        // The task gets this activity as its callback, so its result arrives in onRecoveryDetail.
        RecoveryDetailTask detailTask = new RecoveryDetailTask(this, "加载中...", goodsId);
        detailTask.execute();
    }

    @Override
    public void onRecoverySubmitted(RecoveryResult response) {
        // A null response means the request produced no result, so the user gets a retry toast and
        // the screen stays as it was.
        if (null == response) {
            ToastHelper.getInstance().showToast("操作失败,请重试");
        } else {
            if (response.success) {
                // Stores the returned recoveryCountUndo as the current score before redrawing;
                // SelfInfoFragment shows its recovery badge only while this value is above zero.
                Settings.getInstance().setCurrentScore(response.recovery.recoveryCountUndo);
                showDetail(response.recovery);
            } else {
                ToastHelper.getInstance().showToast(response.message);
            }
        }
    }

    @Override
    public void onRecoveryDetail(RecoveryResult response) {
        // Same three-way split as the action callbacks, but a successful load does not touch the
        // stored score.
        if (null == response) {
            ToastHelper.getInstance().showToast("加载失败");
        } else {
            if (response.success) {
                showDetail(response.recovery);
            } else {
                ToastHelper.getInstance().showToast(response.message);
            }
        }
    }

    /**
     * Stays null until the first successful response; showDetail uses that null to load the
     * thumbnail only once.
     */
    RecoveryGoods detail;

    /**
     * Every successful response, whether from loading or from agree/refuse, is redrawn through
     * here, so the screen always reflects the latest status sent back.
     */
    private void showDetail(RecoveryGoods recovery) {
        // The thumbnail is only loaded the first time details are shown.
        if (detail == null) {
            ImageLoaderManager.getInstance().displayAvatar(recovery.goodsCover, thumbView, new SimpleImageLoadingListener());
        }
        detail = recovery;
        nameText.setText(recovery.goodsName);
        // For example, onsaleDays 12 gives "已上架12天".
        salesStatusText.setText("已上架" + recovery.onsaleDays + "天");
        // Concatenating with "" turns the price into a String; a bare int given to
        // TextView.setText would be read as a string resource id instead.
        priceText.setText((recovery.recoveryPrice + ""));
        // Status 0 shows operLayout and hides the state panel. Any other status hides operLayout
        // and fills the state panel with the title and subtitle the server sent.
        if (recovery.recoveryStatus == 0) {
            operLayout.setVisibility(View.VISIBLE);
            stateLayout.setVisibility(View.GONE);
        } else {
            operLayout.setVisibility(View.GONE);
            stateLayout.setVisibility(View.VISIBLE);
            stateTitle.setText(recovery.recoveryStateTitle);
            stateSub.setText(recovery.recoveryStateSub);
        }
    }


    @Override
    public void onRecoveryResult(RecoveryResult response) {
        // Handled exactly like onRecoverySubmitted: on failure a toast, on success the score is
        // stored and the detail redrawn.
        if (null == response) {
            ToastHelper.getInstance().showToast("操作失败,请重试");
        } else {
            if (response.success) {
                Settings.getInstance().setCurrentScore(response.recovery.recoveryCountUndo);
                showDetail(response.recovery);
            } else {
                ToastHelper.getInstance().showToast(response.message);
            }
        }
    }
}
