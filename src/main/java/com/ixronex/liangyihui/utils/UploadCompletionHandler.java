package com.ixronex.liangyihui.utils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

final class UploadCompletionHandler implements UpCompletionHandler {
    final StringUtils.UploadCallback  callback;
    final int state;

    UploadCompletionHandler(StringUtils.UploadCallback callback, int state){
        this.state = state;
        this.callback = callback;
    }

    @Override
    public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
        // The JSON body is dropped. The callback gets the caller's state and receives the upload
        // key as url when the upload succeeded, or null when it failed.
        callback.onUploadComplete(state, responseInfo != null && responseInfo.isOK() ? s : null);
    }
}
