/*
 * Test helpers that poll the Robolectric UI until a text, a toast or a dialog appears, and that
 * find views by the text they show. Each wait goes through waitFor with a 3000 ms limit, so a
 * check that never comes true returns false instead of hanging. card first drains delayed
 * main-looper work and then reads the latest dialog.
 */
package com.ixronex.liangyihui.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronex.liangyihui.AppTest;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Waits and look-ups shared by the tests of the sell tab and the account screens. */
abstract class SellMeScreens extends AppTest {

    /** True once the screen shows the text, within a few seconds. */
    static boolean shows(final View root, final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(root).contains(text);
            }
        }, 3000);
    }

    /**
     * True once the latest toast's text equals the given text exactly, within 3000 ms; an earlier
     * toast with the same text that is still the latest also counts.
     */
    static boolean toast(final String text) throws Exception {
        return waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 3000);
    }

    /** Lets a card's delayed show or exit and its animation run; then the latest dialog's view. */
    static View card() throws Exception {
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        settle(100);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The list row that shows the text. */
    static View row(View root, String text) {
        View v = find(root, text);
        // Climbs from the matched text view to its nearest ancestor with a click listener, so the
        // text must be shown and must sit inside a clickable view.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View find(View v, String text) {
        // Depth-first over children in order: the first TextView whose whole text equals the given
        // one wins, and the result is null when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
