/*
 * Each click starts a new RecoveryTask for the activity's goodsId with the progress text 提交中...,
 * so repeated clicks start repeated tasks.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;

import com.ixronex.liangyihui.tasks.RecoveryTask;

/**
 * Refuses the shown recovery quote; the answer comes back to onRecoveryResult.
 */
class RefuseClickListener implements View.OnClickListener {

    final RecoveryDetailActivity activity;

    RefuseClickListener(RecoveryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new RecoveryTask(activity, "提交中...", activity.goodsId).execute();
    }
}
