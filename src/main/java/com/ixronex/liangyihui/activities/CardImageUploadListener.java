package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.utils.StringUtils;

/**
 * Records the storage key of an uploaded card image under its slot (1 front, 2 back); the save
 * sends these keys. A failed upload (null key) keeps the slot's earlier key, if any.
 */
class CardImageUploadListener implements StringUtils.UploadCallback {
    final CardEditActivity activity;

    CardImageUploadListener(CardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadComplete(int state, String url) {
        if (url == null) {
            ToastHelper.getInstance().showToast("图片上传失败，请重试！");
            return;
        }
        activity.imageUrls.put(state, url);
    }
}
