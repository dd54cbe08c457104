/*
 * Shows a four-page swipeable introduction and then opens the main tabbed screen. The tour is
 * marked as seen as soon as it is created, and both finishing the last page and pressing back lead
 * to the same exit.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.settings.Settings;

public class TourActivity extends BaseActivity implements TourFragment.TourFinishListener {

    @Override
    public void onTourFinished() {
        goToMain();
    }


    @Override
    public void onBackPressed() {
        goToMain();
    }


    /**
     * Calling finish removes the tour from the back stack, so pressing back on the main screen
     * does not return here.
     */
    private void goToMain() {
        Intent intent = new Intent(this, TabMainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Settings.getInstance().markTourSeen();
        setContentView(R.layout.tour_screen);

        ViewPager pager = (ViewPager) this.findViewById(R.id.pager);
        pager.setAdapter(new MyAdapter(this.getSupportFragmentManager()));
    }


    public static class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must match the four page indices that TourFragment handles, 0 to 3.
            return 4;
        }

        @Override
        public Fragment getItem(int position) {
            return TourFragment.newInstance(position);
        }
    }
}
