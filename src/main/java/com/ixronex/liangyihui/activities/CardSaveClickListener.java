/*
 * Validates the ID card form on the card edit activity and, only when every check passes, starts a
 * SaveInfoTask with the trimmed name and number, both image keys and the activity's orderId.
 */
package com.ixronex.liangyihui.activities;

import android.text.TextUtils;
import android.view.View;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.tasks.SaveInfoTask;
import com.ixronex.liangyihui.utils.IdCardValidator;

/**
 * Checks the form in order (name, ID number, both uploaded photos), stopping at the first gap with
 * one toast, then saves the card for the order the screen was opened with (if any).
 */
class CardSaveClickListener implements View.OnClickListener {
    final CardEditActivity activity;

    CardSaveClickListener(CardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The name is trimmed before the check, so a name of only spaces counts as empty.
        String name = activity.cardNameView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.getInstance().showToast("请填写真实姓名！");
            return;
        }
        String cardNo = activity.cardNoView.getText().toString().trim();
        // IdCardValidator alone decides whether the number is accepted; the trimmed string that
        // was checked is the one sent.
        if (!new IdCardValidator(cardNo).isValid()) {
            ToastHelper.getInstance().showToast("请填写正确的身份证号码！");
            return;
        }
        // Keys 1 and 2 are the slots CardImageUploadListener fills; a slot that was never filled
        // gives null, which TextUtils.isEmpty treats as empty.
        String front = activity.imageUrls.get(1);
        String back = activity.imageUrls.get(2);
        if (TextUtils.isEmpty(front) || TextUtils.isEmpty(back)) {
            ToastHelper.getInstance().showToast("请上传身份证正反面照片！");
            return;
        }
        new SaveInfoTask(activity, "保存中，请稍候...", name, cardNo, front, back, activity.orderId)
                .execute();
    }
}
