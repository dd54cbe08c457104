/*
 * Opens the product's sizeTransTable link in a web-view activity built by IntentFactory and
 * started from the chooser's context. SpecChooser attaches this listener only when that field is
 * non-empty.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.b.a.cart.ProductDetail;

class SizeTableClickListener implements View.OnClickListener {
	final SpecChooser host;
	final ProductDetail spu;

	SizeTableClickListener(SpecChooser host, ProductDetail spu) {
		this.host = host;
		this.spu = spu;
	}

	@Override
	public void onClick(View v) {
		Intent i = IntentFactory.createWebViewIntent(host.context, spu.sizeTransTable,
				"");
		host.context.startActivity(i);
	}
}
