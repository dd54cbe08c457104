/*
 * Robolectric test of the ID-card screen reached from an order: it signs in, adds an address
 * through ApiManager's client and opens order 4. The card screen must reject a bad number and then
 * the missing photos. Both photo slots are filled from one generated JPEG through the content
 * picker. The test waits for both uploads before saving, then checks that the order shows the
 * number and that the server's record keeps the back photo's key.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.manager.ApiManager;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 41: the ID card an order of cross-border goods asks for: checked, both photos picked and
 * uploaded, saved for the order.
 */
public class CardTest extends ScreenTest {

    @Test
    public void orderTakesACardWithUploadedPhotos() throws Exception {
        String phone = "13700137000";
        signIn(phone);
        // The address is added directly through the API client, not through the screens, before
        // the order opens.
        ApiManager.getInstance().client.addAddress("孙七", phone, "北京市", "北京市", "东城区", "东四1号", null);
        OrderDetailActivity order = openOrder(4);
        assertTrue(texts(order.getWindow().getDecorView()).contains("X 1"));
        order.findViewById(R.id.card_layout).performClick();
        final CardEditActivity card = follow(order, CardEditActivity.class);
        assertTrue(shows(card, "请上传身份证正反面照片"));
        type(card, R.id.card_name, "孙七");
        // This number fails the check. The next one passes, and the two differ only in the last
        // character, 1 against X.
        type(card, R.id.card_no, "110105194912310021");
        card.findViewById(R.id.save_button).performClick();
        assertTrue(toast("请填写正确的身份证号码！"));
        type(card, R.id.card_no, "11010519491231002X");
        card.findViewById(R.id.save_button).performClick();
        // With a valid name and number, saving stops at the missing photos.
        assertTrue(toast("请上传身份证正反面照片！"));

        // A 120x75 ARGB bitmap compressed to JPEG at quality 90 gives a real file in the
        // activity's cache dir for the picker result to point at.
        File photo = new File(card.getCacheDir(), "card.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(120, 75, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Each slot sends an ACTION_GET_CONTENT request; the file's URI is returned to it by hand,
        // front slot first, then back.
        for (int slot : new int[]{R.id.image_layout_1, R.id.image_layout_2}) {
            card.findViewById(slot).performClick();
            Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        }
        // The upload service answers with the keys the photos are kept under.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return card.imageUrls.size() == 2;
            }
        }, 5000));
        card.findViewById(R.id.save_button).performClick();
        assertTrue(closes(card));
        // back returns the card screen's result to the order, which then shows the saved number.
        back(order, card);
        assertTrue(shows(order, "11010519491231002X"));
        Map saved = server.user(phone).card;
        // The back photo is stored under a key ending in _back.jpg.
        assertTrue(((String) saved.get("card_back")).endsWith("_back.jpg"));
    }
}
