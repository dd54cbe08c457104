/*
 * Starts the launch screen while signed in and waits until the background refresh has filled
 * Settings with the user's level and the app update, and filled the brand list with logos. It then
 * starts the main screen and counts the update prompts among the shown dialogs. The bundled brand
 * list is read before LaunchActivity runs, so it reflects the asset rather than a fetch. Finally
 * the personal tab must show the refreshed counters.
 */
package com.ixronex.liangyihui.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.LaunchActivity;
import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.TabMainActivity;
import com.ixronex.liangyihui.model.Brand;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.utils.CacheFiles;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The background refresh at launch: brand list, version info and, when signed in, the
 * user's counters; the main screen then offers the new version once.
 */
public class UpdateDataManagerTest extends AppTest {

    @Test
    public void launchRefreshesBrandsVersionAndUserAndTheUpdateIsOfferedOnce() throws Exception {
        signIn("13800138000");
        // Before any fetch the brand list comes from the app's own asset (no logos there).
        List<Brand> bundled = UpdateDataManager.getInstance().getBrandList();
        assertEquals("Apple | 苹果", bundled.get(0).name);
        assertNull(bundled.get(0).logoUrl);

        start(LaunchActivity.class, new Intent());
        final Settings settings = Settings.getInstance();
        // All three conditions must hold together within 3000 ms.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Level 500 is the server's value for this user, the same figure the personal tab
                // shows as ￥500 below.
                return settings.getCurrentLevel() == 500 && settings.getAppUpdate() != null
                        && UpdateDataManager.getInstance().getBrandList().get(0).logoUrl != null;
            }
        }, 3000));
        assertEquals("1.1.0", settings.getAppUpdate().version);
        assertEquals(1, settings.getCurrentRank());
        assertEquals(5, UpdateDataManager.getInstance().getBrandList().size());
        // The fetched brand list is also written to the brand_list cache file, which is non-empty
        // afterwards.
        assertTrue(CacheFiles.cacheFile(RuntimeEnvironment.getApplication(), "brand_list").length() > 0);

        TabMainActivity main = start(TabMainActivity.class, new Intent());
        // Idles the main looper for one second so that a delayed dialog is shown before the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int prompts = 0;
        // Only AlertDialogs with the update message count, so other dialogs shown at launch are
        // ignored; exactly one prompt means the offer was not repeated.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog
                    && "有新版本，是否立刻更新？".equals(shadowOf((AlertDialog) dialog).getMessage())) {
                prompts++;
            }
        }
        assertEquals(1, prompts);
        main.findViewById(R.id.tab_selfinfo).performClick();
        // After the tab click and a settle, the refreshed counters must appear on the personal
        // tab.
        settle(100);
        assertTrue(texts(main.getWindow().getDecorView()).contains("￥500"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("1张"));
    }
}
