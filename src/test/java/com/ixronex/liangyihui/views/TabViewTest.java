/*
 * Checks TabView's toggle rule. A click checks an unchecked tab, and a click on a checked tab
 * keeps it checked and reports nothing. Unchecking through setChecked reports false. The listener
 * records every isChecked value it receives, so both the number and the order of callbacks can be
 * asserted.
 */
package com.ixronex.liangyihui.views;

import android.app.Application;

import com.ixronex.liangyihui.base.views.tab.TabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabViewTest {

    static class Changes implements TabView.OnCheckedChangeListener {
        final List<Boolean> states = new ArrayList<Boolean>();

        @Override
        public void onCheckedChanged(TabView tabView, boolean isChecked) {
            states.add(isChecked);
        }
    }

    @Test
    public void tapChecksOnceAndTappingAgainKeepsIt() {
        Application app = RuntimeEnvironment.getApplication();
        TabView tab = new TabView(app);
        Changes changes = new Changes();
        tab.setOnCheckedChangeListener(changes);

        tab.performClick();
        tab.performClick();
        assertTrue(tab.isChecked());
        // Two clicks give one callback: the second click finds the tab already checked and must
        // not fire again.
        assertEquals(1, changes.states.size());

        tab.setChecked(false);
        assertEquals(2, changes.states.size());
        assertEquals(Boolean.FALSE, changes.states.get(1));
    }
}
