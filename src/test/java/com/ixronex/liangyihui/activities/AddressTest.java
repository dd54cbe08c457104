/*
 * Drives the address screens against the test server. An order without an address refuses to pay,
 * and the form rejects a short mobile number but saves a full one. The address book adds, edits
 * and deletes entries, and the order's address row then picks from the book. fill works the region
 * picker with real touch events on its WheelViews, so the wheel's drag, ease and report all run.
 */
package com.ixronex.liangyihui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.views.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 39 and 40: addresses set on an order, the address book, and the address form with its
 * region wheels.
 */
public class AddressTest extends ScreenTest {

    /**
     * Depth first, so wheels come out in layout order, which is all that tells the region's three
     * wheels apart.
     */
    static void wheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Fills the form; each wheel of the region is turned down with a finger by the given items,
     * and the picker confirmed.
     */
    static void fill(AddressEditActivity edit, String mobile, int[] region, String street) throws Exception {
        type(edit, R.id.address_name, "赵六");
        type(edit, R.id.address_mobile, mobile);
        type(edit, R.id.address_street, street);
        edit.findViewById(R.id.address_city).performClick();
        settle(300);
        List<WheelView> found = new ArrayList<WheelView>();
        wheels(edit.getWindow().getDecorView(), found);
        // The picker must hold at least three wheels, or get throws.
        for (int i = 0; i < 3; i++) {
            WheelView wheel = found.get(i);
            long t = SystemClock.uptimeMillis();
            // A fifth of the height is one row when the wheel has no padding, so a 360 px wheel
            // and region 2 move the finger from 180 to 36, an offset of 144, two items on.
            float y = wheel.getHeight() / 2f, to = y - wheel.getHeight() / 5f * region[i];
            // Down, one move and up share down time t and are 10 ms apart, a complete drag for the
            // wheel's onTouchEvent.
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, to, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, to, 0));
            // The release starts an ease; 500 ms lets it land and report its index before the next
            // wheel is turned.
            settle(500);
        }
        // Fails unless a shown view with the confirm text handled the click.
        assertTrue(clickText(edit.getWindow().getDecorView(), "确定"));
    }

    static void save(AddressEditActivity edit) throws Exception {
        edit.findViewById(R.id.save_button).performClick();
        assertTrue(closes(edit));
    }

    @Test
    public void addressesAreKeptAndSetOnAnOrder() throws Exception {
        String phone = "13700137000";
        signIn(phone);
        OrderDetailActivity order = openOrder(4);
        order.findViewById(R.id.pay_layout).performClick();
        assertTrue(toast("请填写收货地址"));
        order.findViewById(R.id.address_layout).performClick();
        AddressEditActivity edit = follow(order, AddressEditActivity.class);
        // The ten-digit mobile is there to fail validation; the region wheels turn 1, 1 and 2
        // rows.
        fill(edit, "1370013700", new int[]{1, 1, 2}, "西单1号");
        assertEquals("北京市 北京市 西城区", ((TextView) edit.findViewById(R.id.address_city)).getText().toString());
        edit.findViewById(R.id.save_button).performClick();
        // Nothing reaches the server while the number is wrong.
        assertTrue(toast("请输入正确手机号码"));
        assertTrue(server.user(phone).addresses.isEmpty());
        type(edit, R.id.address_mobile, phone);
        save(edit);
        back(order, edit);
        assertTrue(shows(order, "北京市 北京市 西城区"));
        // Paying now gets past the address check and stops at a different message.
        order.findViewById(R.id.pay_layout).performClick();
        assertTrue(toast("订单中包含海淘商品，需提供相关身份信息"));

        // The address book adds one, edits it and deletes another.
        AddressListActivity book = start(AddressListActivity.class, new Intent());
        assertTrue(shows(book, "西单1号"));
        book.findViewById(R.id.add_button).performClick();
        edit = follow(book, AddressEditActivity.class);
        fill(edit, phone, new int[]{3, 1, 2}, "世纪大道1号");
        save(edit);
        back(book, edit);
        // The new entry is opened from the list by its region text.
        assertTrue(clickItem(book, "河北省 石家庄市 桥西区"));
        edit = follow(book, AddressEditActivity.class);
        type(edit, R.id.address_street, "世纪大道2号");
        save(edit);
        // Index 0 on the server is the entry just edited.
        assertEquals("世纪大道2号", server.user(phone).addresses.get(0).get("street"));
        back(book, edit);
        assertTrue(shows(book, "世纪大道2号"));
        // The row's context menu is opened on its list, and item 0 removes the entry, as the two
        // checks after it show.
        View beijing = row(book, "西单1号");
        ((ListView) beijing.getParent()).showContextMenuForChild(beijing);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        assertTrue(shows(book, "西单1号", false));
        assertEquals(1, server.user(phone).addresses.size());

        // With an address set, the order's row opens the book to choose another one.
        order.findViewById(R.id.address_layout).performClick();
        AddressListActivity choose = follow(order, AddressListActivity.class);
        assertTrue(shows(choose, "世纪大道2号"));
        assertTrue(clickItem(choose, "世纪大道2号"));
        // Choosing an entry closes the book, and the order then shows the chosen region.
        assertTrue(closes(choose));
        back(order, choose);
        assertTrue(shows(order, "河北省 石家庄市 桥西区"));
    }
}
