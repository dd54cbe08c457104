/*
 * Page-image click handler that calls the ImagePageAdapter's listener directly, so that listener
 * must be non-null.
 */
package com.ixronex.liangyihui.activities.adapters;

import android.view.View;

class ImagePageClickListener implements View.OnClickListener {

    final ImagePageAdapter adapter;

    ImagePageClickListener(ImagePageAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.listener.onClick();
    }

}
