/*
 * Shared steps for the cart, order and account tests, built on AppTest. Polling helpers wait up to
 * five seconds for a text, a toast, a finish or a started activity. View lookups find a shown text
 * and climb to its row or to a nearby view. Order helpers create an order through the API client
 * and pay it through the pay sheet. Started intents are taken from the shadows' queues, so each
 * started or follow call consumes the next one.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.model.OrderConfirm;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps a user takes on the cart, order and account screens, shared by their tests.
 */
abstract class ScreenTest extends AppTest {

    /** Waits until the screen shows the text, or with false, until it no longer does. */
    static boolean shows(final Activity activity, final String text, final boolean shown) throws Exception {
        // With shown false the poll succeeds once the text is gone. The boolean from waitFor is
        // returned so the caller can assert on it.
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(activity.getWindow().getDecorView()).contains(text) == shown;
            }
        }, 5000);
    }

    static boolean shows(Activity activity, String text) throws Exception {
        return shows(activity, text, true);
    }

    static boolean toast(final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast is compared, so a test expecting the same text twice must
                // reset ShadowToast in between.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
    }

    static boolean closes(final Activity activity) throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        }, 5000);
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The next activity the screen starts, waited for. */
    static Intent started(final Activity from) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A start may be recorded on the activity or on the application, so both queues
                // are peeked. The wait's result is ignored, so after five seconds nextStarted may
                // return null.
                return shadowOf(from).peekNextStartedActivity() != null
                        || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        }, 5000);
        return nextStarted(from);
    }

    /** The started activity of the expected class, up and running. */
    static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
        Intent next = started(from);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Hands the closed screen's result back to the one that started it. */
    static void back(Activity from, Activity closed) throws Exception {
        // The request is taken from the for-result queue, so the closed screen must have been
        // started for a result. Its result code and intent are then delivered, and settle lets the
        // screen react.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
        settle(500);
    }

    static View shown(View root, String text) {
        // Matches the whole text and only views that are shown, depth first, so hidden copies are
        // skipped and the first match in child order wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view of the id nearest around the shown text: a row's button, or the row itself. */
    static View around(Activity activity, String text, int id) {
        View row = shown(activity.getWindow().getDecorView(), text);
        // Climbs the parents until one contains the id, so a label inside a row reaches the row.
        // Returns null when the text is not shown.
        while (row != null && row.findViewById(id) == null) {
            row = (View) row.getParent();
        }
        return row == null ? null : row.findViewById(id);
    }

    static View row(Activity activity, String text) {
        View row = shown(activity.getWindow().getDecorView(), text);
        // Climbs until the parent is an AdapterView; throws a NullPointerException when the text
        // is not shown.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the list item that shows the text, as the list reports a tap on a row. */
    static boolean clickItem(Activity activity, String text) {
        View row = row(activity, text);
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The item id is passed as 0, so listeners that read the id get 0.
        return list.performItemClick(row, list.getPositionForView(row), 0);
    }

    /** The order screen as TabMainActivity opens it once an order is created for the goods. */
    static OrderDetailActivity openOrder(int goodsId) throws Exception {
        OrderConfirm entry = ApiManager.getInstance().client.checkoutOrder(null, goodsId);
        // A failed checkout fails the test with the server's message.
        assertTrue(entry.message, entry.success);
        return start(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("order_entry", entry));
    }

    /** Opens the pay sheet of the order screen and picks one way to pay; what the sheet showed. */
    static List<String> pay(OrderDetailActivity order, int way) {
        order.findViewById(R.id.pay_layout).performClick();
        // The sheet comes in after a delay and an animation, on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The latest dialog is taken as the sheet. Its texts are read before the click, which may
        // close it.
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> shown = texts(sheet.getWindow().getDecorView());
        sheet.findViewById(way).performClick();
        return shown;
    }
}
