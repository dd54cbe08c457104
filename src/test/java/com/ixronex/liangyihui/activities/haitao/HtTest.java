/*
 * Shared helpers for the haitao screen tests: they seed the server-side cart and place an order,
 * wait for text, and find or tap views by the text they show. find walks the view tree depth-first
 * and returns the first shown TextView, or CheckBoxView by its title, whose text matches; row and
 * tap then climb from that view through its parents. Every helper works on the shared server and
 * the PHONE user, so tests that sign in with PHONE see the same cart, addresses and favourites.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.activities.haitao.widget.CheckBoxView;
import com.ixronex.liangyihui.b.a.cart.PayOrderResult;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.settings.Settings;

import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * The haitao screens' tests: the seeded user with a balance, an address and an ID card, and taps
 * on what the screen shows.
 */
public abstract class HtTest extends AppTest {

    /**
     * The user that signIn and every server.user lookup in these helpers refer to.
     */
    static final String PHONE = "13800138000";
    /**
     * Counter for cart line ids that is never reset, so ids E1, E2 and so on stay unique across
     * all orders placed while the class is loaded.
     */
    private static int lines;

    /**
     * Signs in as the login does (user info fetched, balance as given) and places an order for one
     * piece of each sku, as the checkout does.
     */
    static PayOrderResult order(final long balance, String... skus) throws Exception {
        signIn(PHONE);
        server.user(PHONE).balance = balance;
        // The refresh starts before the order; the wait below passes only once the app's current
        // level reads the balance set above.
        UpdateDataManager.getInstance().checkUpdateAsync();
        List<String> ids = new ArrayList<String>();
        for (String sku : skus) {
            // Pre-increment: the first sku of the first order gets E1, the next gets E2.
            ids.add("E" + (++lines));
            // The sid is the sku's part before the first dash: 101-camel-M gives 101.
            putInCart(ids.get(ids.size() - 1), Long.parseLong(sku.split("-")[0]), sku, 1);
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("entries", ids);
        // The order ships to the user's first address.
        data.put("addr_id", server.user(PHONE).addresses.get(0).get("addr_id"));
        PayOrderResult result = ApiManager.getInstance().client.checkoutCart(JSONObject.toJSONString(data));
        // Waits up to 5000 ms for the refreshed level to equal the balance and fails the test
        // otherwise, so callers get a result only after the app has caught up.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Settings.getInstance().getCurrentLevel() == balance;
            }
        }, 5000));
        return result;
    }

    static void putInCart(String id, long sid, String sku, long quantity) {
        Map<String, Object> line = new HashMap<String, Object>();
        line.put("id", id);
        line.put("sid", sid);
        line.put("sku", sku);
        line.put("quantity", quantity);
        // created_at is fixed at 0, so every seeded line has the same creation time.
        line.put("created_at", 0L);
        server.user(PHONE).cart.add(line);
    }

    /** Waits until the screen shows the text. */
    static void waitText(final View root, final String text) throws Exception {
        // The failure message lists every text on screen, to show what was there instead.
        assertTrue(text + " not in " + texts(root), waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(root).contains(text);
            }
        }, 5000));
    }

    /** The view of the given id nearest around the shown text (the row it is in). */
    static View row(View root, String text, int id) {
        View view = find(root, text);
        // Climbs from the text's view until an ancestor contains the id; findViewById also matches
        // the view itself, so the climb can stop at once.
        while (view != null && view.findViewById(id) == null) {
            // At the root the parent is not a View, so the climb ends with null and the assertion
            // below fails.
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue("no " + text + " in " + texts(root), view != null);
        return view.findViewById(id);
    }

    /**
     * Taps the shown text (or option title) as a finger does: the nearest clickable view around it
     * gets the click.
     */
    static void tap(View root, String text) {
        View view = find(root, text);
        // A text inside a clickable row may not be clickable itself, so the click goes to the
        // nearest clickable ancestor, as a touch would.
        while (view != null && !view.isClickable()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        assertTrue("no " + text + " to tap in " + texts(root), view != null);
        view.performClick();
    }

    private static View find(View view, String text) {
        // Hidden views never match, so a text inside a gone panel is ignored; the outer
        // parentheses make isShown apply to both the TextView case and the CheckBoxView case.
        if (view.isShown() && (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                || view instanceof CheckBoxView && text.equals(((CheckBoxView) view).getTitle()))) {
            return view;
        }
        // Depth-first in child order: when a text shows twice, the first match in layout order
        // wins. The loop condition also ends at once for views that are not ViewGroups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
