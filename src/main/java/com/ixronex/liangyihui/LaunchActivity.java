/*
 * Shows the launch layout and then routes to the tour or to the main tabs. On the first launch in
 * a process it starts a data refresh, marks the application initialized and waits for
 * DelayedCallbackTask to call onDelayFinished. Later launches in the same process skip the wait
 * and route at once.
 */
package com.ixronex.liangyihui;

import android.content.Intent;
import android.os.Bundle;

import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.activities.TourActivity;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.tasks.DelayedCallbackTask;

public class LaunchActivity extends BaseActivity implements DelayedCallbackTask.DelayFinishedListener {

    private static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Picks the tour until Settings reports it seen, otherwise the tabbed main screen; finish
     * removes the launch screen so Back does not return to it.
     */
    private void openNextScreen() {
        if (!Settings.getInstance().isSeenTour()) {
            startActivity(new Intent(this, TourActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, TabMainActivity.class));
            finish();
        }
    }

    @Override
    public void onDelayFinished() {
        openNextScreen();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launch_screen);

        LYApplication app = (LYApplication)getApplicationContext();
        if (app.isInitialized()) {
            openNextScreen();
        } else {
            // The flag is set right after the refresh starts, so a recreated launch activity in
            // the same process goes straight on without refreshing again.
            UpdateDataManager.getInstance().refresh();
            app.markInitialized();
            new DelayedCallbackTask(this).execute();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
