/*
 * Turns a JumpTarget into an Intent and starts it: the action string picks the screen and which
 * target fields become extras, while a null target or an unrecognized action opens
 * TabMainActivity. Detail screens come from IntentFactory, and four actions (show_sellorder,
 * show_goods_ms, show_order_list, show_order) pass through prepareIntent, which swaps in a login
 * intent when no user is logged in; the other actions open without a login check. When isPush is
 * set, every recognized action tags its intent with key_from_push, and the final intent gets
 * new-task and clear-top flags before startActivity.
 */
package com.ixronex.liangyihui.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixronex.liangyihui.activities.GoodsAlbumActivity;
import com.ixronex.liangyihui.activities.GoodsGridActivity;
import com.ixronex.liangyihui.activities.HotcateGridActivity;
import com.ixronex.liangyihui.activities.MsGoodsListActivity;
import com.ixronex.liangyihui.activities.OrderDetailActivity;
import com.ixronex.liangyihui.activities.RecoveryDetailActivity;
import com.ixronex.liangyihui.activities.RecoveryListActivity;
import com.ixronex.liangyihui.activities.RenwuListActivity;
import com.ixronex.liangyihui.activities.SellActivity;
import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.activities.UserGoodsGridActivity;
import com.ixronex.liangyihui.activities.haitao.HtSpuListActivity;
import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.JumpTarget;
import com.ixronex.liangyihui.web.WebViewAcitivity;

public class PayHelper {

    /**
     * When logged out, IntentFactory.createLoginIntent returns another intent, so the push flag is
     * put on that intent as well.
     */
    private Intent prepareIntent(Context context, Intent intent, boolean isPush) {
        if(isPush){
            intent.putExtra("key_from_push", true);
        }
        // Login state is read at navigation time, so a logged-in user gets the target intent back
        // unchanged.
        if (!ApiManager.getInstance().isLoggedIn()) {
            intent = IntentFactory.createLoginIntent(context, intent);
            if(isPush) {
                intent.putExtra("key_from_push", true);
            }
        }
        return intent;
    }

    public void navigate(Context context, JumpTarget target){
        // Defaults isPush to true, so this overload always adds the push extra and the new-task
        // and clear-top flags.
        navigate(context, target,true);
    }

    public void navigate(Context context, JumpTarget target, boolean isPush) {

        // Starts empty; branches either give it a class and extras or replace it outright with an
        // intent from IntentFactory or a new Intent.
        Intent intent = new Intent();

        if(target == null){
            intent.setClass(context, TabMainActivity.class);
        }else {
            String action = target.action;
            if ("show_web".equals(action)) {
                intent.putExtra("url", target.url);
                intent.putExtra("title", target.title);
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
                intent.setClass(context, WebViewAcitivity.class);
            } else if ("show_list".equals(action)) {
                // A non-empty alias selects the album screen keyed by alias; otherwise the grid
                // screen receives cate and brand instead.
                if(!TextUtils.isEmpty(target.alias)){
                    intent.setClass(context, GoodsAlbumActivity.class);
                    intent.putExtra("title", target.title);
                    intent.putExtra("alias", target.alias);
                    intent.putExtra("sort", target.sort);
                    intent.putExtra("has_filter", target.hasFilter);
                }else {
                    intent.setClass(context, GoodsGridActivity.class);
                    intent.putExtra("title", target.title);
                    intent.putExtra("cate", target.cate);
                    intent.putExtra("brand", target.brand);
                    intent.putExtra("sort", target.sort);
                    intent.putExtra("has_filter", target.hasFilter);
                }
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
            } else if ("show_detail".equals(action)) {
                // The empty intent is dropped here, so only the push extra is added on top of what
                // IntentFactory builds.
                intent = IntentFactory.createGoodsDetailIntent(context, target.goodsId, target.title);
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
            } else if("show_ht_detail".equals(action)){
                intent = IntentFactory.createSpuDetailIntent(context, target.goodsId);
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
            } else if("show_sell".equals(action)){
                intent.setClass(context, SellActivity.class);
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
            } else if("show_album".equals(action)){
                intent.setClass(context, GoodsAlbumActivity.class);
                intent.putExtra("title", target.title);
                intent.putExtra("alias", target.alias);
                intent.putExtra("sort", target.sort);
                intent.putExtra("has_filter", target.hasFilter);
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
            } else if("show_renwu".equals(action)){
                intent.setClass(context, RenwuListActivity.class);
                intent.putExtra("title", target.title);
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
            } else if("show_sellorder".equals(action)){
                // Order detail is keyed by orderId, whereas show_order below uses orderNo inside a
                // web URL.
                intent = new Intent(context,OrderDetailActivity.class);
                intent.putExtra("title", target.title);
                intent.putExtra("key_order_id", target.orderId);
                intent = prepareIntent(context, intent, isPush);
            } else if("show_goods_ms".equals(action)){
                intent = new Intent(context,MsGoodsListActivity.class);
                intent.putExtra("title", target.title);
                intent = prepareIntent(context, intent, isPush);
            } else if("show_order_list".equals(action)){
                // Both order actions open fixed web pages; show_order appends target.orderNo as
                // the order_no query value.
                intent = IntentFactory.createWebViewIntent(context, "http://shop.example/order/my_order/", target.title);
                intent = prepareIntent(context, intent, isPush);
            } else if("show_order".equals(action)){
                intent = IntentFactory.createWebViewIntent(context, "http://shop.example/order/my_goods/?order_no=" + target.orderNo, target.title);
                intent = prepareIntent(context, intent, isPush);
            } else if("show_ht_list".equals(action)) {
                intent.setClass(context, HtSpuListActivity.class);
                intent.putExtra("title", target.title);
                intent.putExtra("alias", target.alias);
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
            } else if("show_sp_list".equals(action)) {
                intent.setClass(context, UserGoodsGridActivity.class);
                intent.putExtra("user_id", target.userId);
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
            } else if("show_hotbrands".equals(action)) {
                intent.setClass(context, HotcateGridActivity.class);
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
            } else if("show_rclist".equals(action)){
                intent.setClass(context, RecoveryListActivity.class);
                intent.putExtra("title", target.title);
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
            } else if("show_rcdetail".equals(action)){
                intent.setClass(context, RecoveryDetailActivity.class);
                intent.putExtra("goods_id", target.goodsId);
                intent.putExtra("title", target.title);
                if(isPush) {
                    intent.putExtra("key_from_push", true);
                }
            } else {
                // Unknown actions, like a null target, open the main tab screen and get no push
                // extra.
                intent.setClass(context, TabMainActivity.class);
            }
        }

        // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity Context, and CLEAR_TOP
        // closes activities above an existing instance of the target in the task.
        if(isPush){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }
}
