/*
 * Starts a new SubmitRecoveryTask for the activity's goodsId, with 提交中... as its progress text;
 * each tap starts another task, and nothing here waits for the answer.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.tasks.SubmitRecoveryTask;

/**
 * Agrees to the shown recovery quote; the answer comes back to onRecoverySubmitted.
 */
class AgreeClickListener implements View.OnClickListener {

    final RecoveryDetailActivity activity;

    AgreeClickListener(RecoveryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new SubmitRecoveryTask(activity, "提交中...", activity.goodsId).execute();
    }
}
