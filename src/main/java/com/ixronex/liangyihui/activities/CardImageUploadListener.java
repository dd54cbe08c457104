/*
 * Upload callback that stores each finished upload's url in the activity's imageUrls, keyed by the
 * state number the upload reports.
 */
package com.ixronex.liangyihui.activities;

import com.ixronex.liangyihui.utils.StringUtils;

/**
 * Records the storage key of an uploaded card image under its slot (1 front, 2 back); the save
 * sends these keys.
 */
class CardImageUploadListener implements StringUtils.UploadCallback {
    final CardEditActivity activity;

    CardImageUploadListener(CardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUploadComplete(int state, String url) {
        // A second upload with the same state replaces the earlier value, so only the latest photo
        // of each side is sent.
        activity.imageUrls.put(state, url);
    }
}
