package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.views.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 39 and 40: the address book from the Me tab and from an order, and the address form with
 * its region wheels.
 */
public class AddressTest extends AppTest {

    static void wheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Turns the wheel down by the given items with a finger, and waits for it to settle. */
    static void turn(final WheelView wheel, int items) throws Exception {
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f, step = wheel.getHeight() / 5f * items;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, y - step, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, y - step, 0));
        settle(500);
    }

    /** Fills the form: the region is picked on the wheels by its place in each list. */
    static void fill(AddressEditActivity edit, String name, String mobile, int[] region, String street) throws Exception {
        ((TextView) edit.findViewById(R.id.address_name)).setText(name);
        ((TextView) edit.findViewById(R.id.address_mobile)).setText(mobile);
        ((TextView) edit.findViewById(R.id.address_street)).setText(street);
        settle(500);
        edit.findViewById(R.id.address_city).performClick();
        settle(300);
        List<WheelView> found = new ArrayList<WheelView>();
        wheels(edit.getWindow().getDecorView(), found);
        for (int i = 0; i < 3; i++) {
            turn(found.get(i), region[i]);
        }
        assertTrue(clickText(edit.getWindow().getDecorView(), "确定"));
    }

    /** Saves the form and waits until the screen closes. */
    static void save(final AddressEditActivity edit) throws Exception {
        edit.findViewById(R.id.save_button).performClick();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return edit.isFinishing();
            }
        }, 5000));
    }

    /** Hands the closed screen's result back to the one that started it. */
    static void back(Activity from, Activity closed) throws Exception {
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        settle(500);
    }

    @Test
    public void addressBookAddsEditsAndDeletes() throws Exception {
        signIn("13800138000");
        TabMainActivity tab = start(TabMainActivity.class, new Intent());
        tab.findViewById(R.id.tab_selfinfo).performClick();
        settle(300);
        tab.findViewById(R.id.address_layout).performClick();
        AddressListActivity list = OrderTest.follow(tab, AddressListActivity.class);
        assertTrue(OrderTest.waitForText(list, "王小良"));

        list.findViewById(R.id.add_button).performClick();
        AddressEditActivity edit = OrderTest.follow(list, AddressEditActivity.class);
        fill(edit, "李四", "1380013800", new int[]{3, 2, 3}, "科技园1号");
        assertEquals("广东省 深圳市 南山区", ((TextView) edit.findViewById(R.id.address_city)).getText().toString());
        edit.findViewById(R.id.save_button).performClick();
        assertTrue(OrderTest.waitForToast("请输入正确手机号码"));
        assertEquals(1, server.user("13800138000").addresses.size());
        ((TextView) edit.findViewById(R.id.address_mobile)).setText("13800138001");
        save(edit);
        Map added = server.user("13800138000").addresses.get(0);
        assertEquals("南山区", added.get("district"));
        back(list, edit);
        assertTrue(texts(list.getWindow().getDecorView()).contains("广东省 深圳市 南山区"));

        // A tap on a row of the book edits it; the wheels start on its region.
        assertTrue(CartTest.clickItem(list.getWindow().getDecorView(), "李四"));
        edit = OrderTest.follow(list, AddressEditActivity.class);
        settle(500);
        edit.findViewById(R.id.address_city).performClick();
        assertTrue(clickText(edit.getWindow().getDecorView(), "确定"));
        assertEquals("广东省 深圳市 南山区", ((TextView) edit.findViewById(R.id.address_city)).getText().toString());
        ((TextView) edit.findViewById(R.id.address_street)).setText("科技园2号");
        save(edit);
        assertEquals("科技园2号", added.get("street"));
        back(list, edit);
        assertTrue(texts(list.getWindow().getDecorView()).contains("科技园2号"));

        // A long press offers to delete the row.
        View row = CartTest.shown(list.getWindow().getDecorView(), "王小良");
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ((ListView) row.getParent()).showContextMenuForChild(row);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        settle(1000);
        assertEquals(1, server.user("13800138000").addresses.size());
        assertFalse(texts(list.getWindow().getDecorView()).contains("王小良"));
    }

    @Test
    public void orderTakesANewOrAChosenAddress() throws Exception {
        signIn("13700137000");
        OrderDetailActivity order = OrderTest.openOrder(4);
        order.findViewById(R.id.pay_layout).performClick();
        assertTrue(OrderTest.waitForToast("请填写收货地址"));
        order.findViewById(R.id.address_layout).performClick();
        AddressEditActivity edit = OrderTest.follow(order, AddressEditActivity.class);
        fill(edit, "赵六", "13700137000", new int[]{1, 1, 2}, "西单1号");
        save(edit);
        back(order, edit);
        assertTrue(OrderTest.waitForText(order, "北京市 北京市 西城区"));
        order.findViewById(R.id.pay_layout).performClick();
        assertTrue(OrderTest.waitForToast("订单中包含海淘商品，需提供相关身份信息"));

        // With an address set, the row opens the book to choose another one.
        order.findViewById(R.id.address_layout).performClick();
        AddressListActivity list = OrderTest.follow(order, AddressListActivity.class);
        list.findViewById(R.id.add_button).performClick();
        edit = OrderTest.follow(list, AddressEditActivity.class);
        fill(edit, "赵六", "13700137000", new int[]{2, 1, 5}, "世纪大道1号");
        save(edit);
        back(list, edit);
        assertTrue(CartTest.clickItem(list.getWindow().getDecorView(), "世纪大道1号"));
        settle(1000);
        assertTrue(list.isFinishing());
        back(order, list);
        assertTrue(OrderTest.waitForText(order, "上海市 上海市 浦东新区"));
    }
}
