/*
 * Checks the first-run launch path. LaunchActivity sends a fresh install to the tour and finishes
 * itself, and opening the tour marks it seen. Leaving the tour leads to the main tab screen, and a
 * later launch skips the tour. Each step waits up to 5 s for the next started activity.
 */
package com.ixronex.liangyihui;

import android.app.Activity;
import android.content.Intent;

import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.activities.TourActivity;
import com.ixronex.liangyihui.settings.Settings;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTest {

    /**
     * The one-element array carries the intent out of the callback; the result is null if nothing
     * starts within 5 s.
     */
    private static Intent next(final Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = nextStarted(activity);
                return next[0] != null;
            }
        }, 5000);
        return next[0];
    }

    @Test
    public void firstRunShowsTheTourOnceThenTheMainScreen() throws Exception {
        // Holds only on a fresh install; the test relies on starting with nothing stored.
        assertFalse(Settings.getInstance().isSeenTour());
        LaunchActivity launch = start(LaunchActivity.class, new Intent());
        Intent tour = next(launch);
        assertEquals(TourActivity.class.getName(), tour.getComponent().getClassName());
        assertTrue(launch.isFinishing());

        TourActivity tourActivity = start(TourActivity.class, tour);
        // Creating the tour alone is enough to mark it seen.
        assertTrue(Settings.getInstance().isSeenTour());
        tourActivity.onBackPressed();
        assertEquals(TabMainActivity.class.getName(), next(tourActivity).getComponent().getClassName());

        // Once the app is up, the launcher goes straight to the main screen.
        LaunchActivity again = start(LaunchActivity.class, new Intent());
        assertEquals(TabMainActivity.class.getName(), next(again).getComponent().getClassName());
    }
}
