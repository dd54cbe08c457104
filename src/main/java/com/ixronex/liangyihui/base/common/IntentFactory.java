/*
 * Builds the Intents used to open the app's screens and a few system actions, one static method
 * per target. Each sets the target class or action and the extras that target reads; optional
 * extras are added only when a value is present, so targets must cope with their absence.
 */
package com.ixronex.liangyihui.base.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixronex.liangyihui.activities.LoginActivity;
import com.ixronex.liangyihui.activities.WxBindActivity;
import com.ixronex.liangyihui.activities.detail.GoodsDetailActivity;
import com.ixronex.liangyihui.activities.haitao.HtSpuDetailActivity;
import com.ixronex.liangyihui.web.WebViewAcitivity;

import java.io.File;

public class IntentFactory {

	public static Intent createSpuDetailIntent(Context context, int spuId) {
		Intent i = new Intent();
		i.setClass(context, HtSpuDetailActivity.class);
		i.putExtra("sid", spuId);
		return i;
	}
	
	public static Intent createGoodsDetailIntent(Context context, int goodsId, String title) {
		Intent i = new Intent();
		i.setClass(context, GoodsDetailActivity.class);
		i.putExtra("key_goods_id", goodsId);
		
		// A null or empty title adds no extra at all, so the detail screen finds no title key.
		if (!TextUtils.isEmpty(title)) {
			i.putExtra("title", title);
		}
		return i;
	}

	/**
	 * The follow-up intent is stored as a Parcelable extra under NEXT_INTENT; passing null adds no
	 * extra.
	 */
	public static Intent createLoginIntent(Context context, Intent next) {
		Intent i = new Intent();
		i.setClass(context, LoginActivity.class);
		if (next != null) {
	        i.putExtra("com.ixronex.liangyihui.activity.extra.NEXT_INTENT", next);
		}
		return i;
	}

	public static Intent createWxBindIntent(Context context, Intent next) {
		Intent i = new Intent();
		i.setClass(context, WxBindActivity.class);
		if (next != null) {
	        i.putExtra("com.ixronex.liangyihui.activity.extra.NEXT_INTENT", next);
		}
		return i;
	}

	/**
	 * Views the file as an Android package through a file URI; FLAG_ACTIVITY_NEW_TASK lets it be
	 * started from a non-activity context.
	 */
	public static Intent createInstallIntent(File outputPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(outputPath),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

	public static Intent createWebViewIntent(Context context, String url, String title) {
		Intent i = new Intent();
		i.setClass(context, WebViewAcitivity.class);
        i.putExtra("url", url);
        if (!TextUtils.isEmpty(title)) {
        	i.putExtra("title", title);
        }
        return i;
	}

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in; for example "12345" becomes the
	 * URI tel:12345, concatenated without escaping.
	 */
	public static Intent createDialIntent(String phoneNumber) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:"+phoneNumber));
		return intent;
	}
}
