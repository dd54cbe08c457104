/*
 * Walks the app from LaunchActivity through at most five screens, waiting 2.5 s on each. For each
 * screen it prints a numbered name such as 2-TourActivity with its texts and screenshot path, then
 * starts whichever activity it asked for. The walk ends early when a screen starts nothing.
 */
package com.ixronex.liangyihui;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * The start command (README): launches the app as a phone does, against the stand-in server,
 * follows each activity it starts, and prints each screen's class and texts; a PNG of each screen
 * goes to target/screens/.
 */
public class AppStart extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = start(LaunchActivity.class, new Intent());
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            settle(2500);
            String name = screen + "-" + activity.getClass().getSimpleName();
            System.out.println("== " + name + " " + texts(activity.getWindow().getDecorView()));
            System.out.println("   " + screenshot(activity, name));
            Intent next = nextStarted(activity);
            if (next == null && activity instanceof com.ixronex.liangyihui.activities.TourActivity) {
                // The user swipes to the last tour page and taps its enter button.
                ((android.support.v4.view.ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(3);
                // The pager gets 500 ms to show that page before the button is looked for.
                settle(500);
                clickText(activity.getWindow().getDecorView(), "立即体验");
                next = nextStarted(activity);
            }
            // The intent's component names the class, which is loaded by name and started with
            // that same intent so its extras arrive.
            activity = next == null ? null : (Activity) start(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next);
        }
    }
}
