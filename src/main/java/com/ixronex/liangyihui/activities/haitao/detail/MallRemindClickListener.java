/*
 * Click handler for the mall reminder entry: it builds a web view intent through IntentFactory and
 * starts it from the given context.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;

class MallRemindClickListener implements View.OnClickListener {

    final Context context;
    final ProductDetailHolder owner;

    MallRemindClickListener(ProductDetailHolder owner, Context ctx) {
        this.owner = owner;
        this.context = ctx;
    }

    @Override
    public void onClick(View v) {
        Intent defi = IntentFactory.createWebViewIntent(this.context, "", "");
        this.context.startActivity(defi);
    }
}
