/*
 * Builds a UserGoodsGridActivity intent for the signed-in user and passes it to unlinkCallback
 * rather than starting it, so that callback decides what happens before the screen opens.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.model.UserAccount;
import com.ixronex.liangyihui.settings.Settings;

/**
 * "我的主页" on the Me tab: the user's own goods page (the router's show_sp_list screen with the
 * signed-in user's id), after login if needed.
 */
class ViewLayoutClickListener implements View.OnClickListener {

    final SelfInfoFragment fragment;

    ViewLayoutClickListener(SelfInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), UserGoodsGridActivity.class);
        UserAccount user = Settings.getInstance().getUser();
        // Before the user info has been loaded there is no user, and the id is 0.
        intent.putExtra("user_id", user != null ? user.id : 0);
        fragment.unlinkCallback.onUnlinkResult(intent);
    }
}
