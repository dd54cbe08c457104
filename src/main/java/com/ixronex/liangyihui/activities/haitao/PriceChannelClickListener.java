/*
 * Serves as the PriceAdapter listener for the order-price screen. A shipping-info tap opens an
 * explanatory web page titled for international shipping fees. Choosing a different channel for a
 * mall group sends a repricing request. Item and mall taps are ignored.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.activities.haitao.task.HtPriceRequestTask;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.b.a.cart.Checkout;
import com.ixronex.liangyihui.b.a.cart.ShippingChannel;

import java.util.ArrayList;
import java.util.Map;

class PriceChannelClickListener implements PriceAdapter.PriceItemListener {

	final HtPriceActivity activity;
	final ArrayList channelList;

	PriceChannelClickListener(HtPriceActivity activity, ArrayList channelList) {
		this.activity = activity;
		this.channelList = channelList;
	}

	@Override
	public void onItemViewClick(View v, int position, long id) {

	}

	@Override
	public void onItemClick(View v, int position, long id) {

	}

	@Override
	public void onShippingInfoClick(View v, int position, long id) {
		Intent intent = IntentFactory
				.createWebViewIntent(
						activity,
						"http://mp.weixin.qq.com/s?__biz=MzA3ODQyMTU2NA==&mid=406487416&idx=1&sn=9ccfeadde1775601843ef8c97773cc3a#rd",
						"国际运费说明");
		activity.startActivity(intent);
	}

	@Override
	public void onChannelSelected(View v, int position, long id,
			ShippingChannel channel) {

		// The tapped position must hold a MallGroup. Re-selecting the channel already chosen
		// returns early, so no request is sent.
		Object item = activity.adapter.getItem(position);
		if (!(item instanceof Checkout.MallGroup)) {
			return;
		}
		Checkout.MallGroup mallGroup = (Checkout.MallGroup) item;
		if (mallGroup.selectedChannel.equals(channel.key)) {
			return;
		}
		// The map that channelMapWith returns for this mall id and channel key goes into
		// buildCartJson with the stored channelList. HtPriceRequestTask then sends the result
		// while showing "修改中...".
		Map<Integer, String> mall_and_channel = activity.priceInfo
				.channelMapWith(mallGroup.mallId, channel.key);
		new HtPriceRequestTask(activity, "修改中...",
				activity.buildCartJson(channelList,
						mall_and_channel)).execute();
	}
}
