/*
 * On a share click, builds a UserAccount with the head image and nickname of the goods' fromUser,
 * if there is one, and passes it with the goods to the activity's ShareCardHelper to load the
 * share data.
 */
package com.ixronex.liangyihui.activities.detail;

import android.view.View;

import com.ixronex.liangyihui.model.UserAccount;

 class ShareClickListener implements View.OnClickListener {
        final GoodsDetailActivity activity;
        ShareClickListener(GoodsDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (null == activity.goods) return;
            // When fromUser is null, this account is passed on with its fields unset.
            UserAccount user = new UserAccount();
            if (null != activity.goods.fromUser) {
                user.headimg = activity.goods.fromUser.headimg;
                user.nickname = activity.goods.fromUser.nickname;
            }
            activity.shareHelper
                    .loadShareDataFor(activity.goods, user);
        }
    };
