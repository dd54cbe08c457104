/*
 * Shows the goods' customer-service WeChat ID when the contact area is clicked: the ID is copied
 * and a prompt built around it is shown. It reads the goods field that GoodsDetailActivity fills
 * once the detail load succeeds.
 */
package com.ixronex.liangyihui.activities.detail;

import android.text.TextUtils;
import android.view.View;

import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.utils.AppUtil;

 class ContactClickListener implements View.OnClickListener {
        final GoodsDetailActivity activity;

        ContactClickListener(GoodsDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Before the detail has loaded, goods is null and clicks do nothing; an empty WeChat
            // ID gets a toast instead of the copy.
            if (null == activity.goods) return;
            if (TextUtils.isEmpty(activity.goods.wxKefu)) {
                ToastHelper.getInstance().showToast("此商品未绑定客服微信");
                return;
            }

            StringBuilder builder = new StringBuilder();
            builder.append("您的专属客服是\"");
            builder.append(activity.goods.wxKefu);
            builder.append("\"，将她加为微信好友即可为您服务（微信号已复制，可直接粘贴使用)");
            AppUtil.copyAndPromptWithMessage(activity, activity.goods.wxKefu, builder.toString());
        }
    };
