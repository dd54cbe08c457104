/*
 * Base for Robolectric tests with native graphics: one ShopServer per class, whose URL reaches the
 * app through system properties, plus static helpers that drive screens. forgetApp clears the
 * app's static singletons, the cart count, the image loader and local broadcasts before each class
 * and after each test. waitFor runs the main looper and sleeps in turns so background threads
 * progress; settle builds on it, and the other helpers walk views or Robolectric shadows.
 */
package com.ixronex.liangyihui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixronex.liangyihui.settings.Settings;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server, as a phone runs it: the app starts from its own
 * LYApplication, screens are driven through their views, and background work is waited for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Clears whatever an earlier class left before the server and properties are set.
        forgetApp();
        server = ShopServer.start();
        System.setProperty("liangyihui.api.server", server.url());
        // Same URL less its last character, a trailing slash if url() ends with one.
        System.setProperty("liangyihui.upload.server", server.url().substring(0, server.url().length() - 1));
        System.setProperty("liangyihui.wx.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The app's singletons live as long as its process, and each test starts a new application:
     * they are let go before each class and after each test, as at the end of a process.
     */
    @After
    public void endProcess() throws Exception {
        forgetApp();
    }

    /**
     * Each named class needs a static field called instance, or reflection throws and the test
     * fails; a SQLiteOpenHelper is closed before being dropped so the next test opens its database
     * anew.
     */
    private static void forgetApp() throws Exception {
        for (String type : new String[]{"provider.DataHelper", "settings.Settings", "base.common.ToastHelper",
                "manager.ApiManager", "manager.ImageLoaderManager", "service.NetworkManager", "manager.UpdateDataManager",
                "manager.OrderStateManager", "manager.PayResultNotifier", "service.AlarmHelper"}) {
            Field field = Class.forName("com.ixronex.liangyihui." + type).getDeclaredField("instance");
            field.setAccessible(true);
            if (field.get(null) instanceof android.database.sqlite.SQLiteOpenHelper) {
                ((android.database.sqlite.SQLiteOpenHelper) field.get(null)).close();
            }
            field.set(null, null);
        }
        // The static cart count goes back to 0 as well.
        Field cartCount = Class.forName("com.ixronex.liangyihui.provider.CartGoodsProvider").getDeclaredField("cartCount");
        cartCount.setAccessible(true);
        cartCount.set(null, 0);
        // Destroyed only if initialised, so the next application finds it uninitialised.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // The local broadcast manager would keep the receivers of the ended test's screens.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds, letting background threads work in
     * between; false after the time is up.
     */
    protected static boolean waitFor(Callable<Boolean> condition, long millis) throws Exception {
        // The body runs at least once, so even 0 ms checks the condition once; each round idles
        // then sleeps 20 ms, so 100 ms gives about five rounds.
        long end = System.currentTimeMillis() + millis;
        do {
            // Runs every main-looper task that is due, as the UI thread would.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /**
     * Lets started work run for the given time.
     */
    protected static void settle(long millis) throws Exception {
        // The condition never holds, so this always waits the whole time.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        }, millis);
    }

    /**
     * Signs the phone in as the login screen would leave it: the server's token in Settings.
     */
    protected static void signIn(String phone) {
        // Uses the server's token for this phone; the map holds only the token and an expires_in
        // of 86400.
        String token = server.tokenFor(phone);
        java.util.Map<String, Object> login = new java.util.HashMap<String, Object>();
        login.put("access_token", token);
        login.put("expires_in", 86400L);
        Settings.getInstance().saveAccessToken(new com.ixronex.liangyihui.timer.ApiClient.LoginResult(login));
        Settings.getInstance().setPhoneNum(phone);
    }

    /**
     * setup() takes the activity through create, start and resume to visible before it is
     * returned.
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The next activity the app asked to start, from the given one or the application.
     */
    protected static Intent nextStarted(Activity from) {
        // Checks the activity first, then the application, where starts from the application
        // context are recorded; each found intent is taken off its queue, so a second call gives
        // the next one or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Every text on screen, in layout order.
     */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden view is skipped with all its children; empty texts are left out and children
        // are visited depth first.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Clicks the first shown view whose text is the given one.
     */
    protected static boolean clickText(View root, String text) {
        // The whole text must match; a match whose click is not handled returns false, so the
        // search goes on to later views.
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes what the activity shows to a PNG file.
     */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Each side is at least 1 px, since a bitmap cannot be empty before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The folder is relative to the working directory; a file of the same name is overwritten.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        FileOutputStream out = new FileOutputStream(file);
        try {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            // Closed even when compressing fails.
            out.close();
        }
        return file;
    }
}
