/*
 * Builds the cart's status view with its click listener set at construction. showNotLoggedIn hides
 * the spinner and shows the signed-out text.
 */
package com.ixronex.liangyihui.views;

import android.content.Context;
import android.view.View;

/**
 * The cart's status view: EmptyStateView2 with a click action and a signed-out state.
 */
public class EmptyStateView extends EmptyStateView2 {

    public EmptyStateView(Context context, View.OnClickListener clickListener) {
        super(context);
        setOnClickListener(clickListener);
    }

    public void showNotLoggedIn() {
        show(false, "登录后查看购物袋");
    }
}
