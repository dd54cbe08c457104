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
        // The SDK hands the key back on failure too, so only a successful upload passes it on; a
        // failed one passes null. The JSON body is dropped; the callback gets the caller's state.
        callback.onUploadComplete(state, responseInfo != null && responseInfo.isOK() ? s : null);
    }
}
