package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.ixronex.liangyihui.R;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 41: the ID card: its number checked, a new photo picked and uploaded, the card saved.
 */
public class CardTest extends ScreenTest {

    @Test
    public void cardIsCheckedAndSavedWithANewPhoto() throws Exception {
        signIn("13800138000");
        final CardEditActivity card = start(CardEditActivity.class, new Intent());
        assertTrue(shows(card, "310104199001011234"));
        card.findViewById(R.id.save_button).performClick();
        assertTrue(toast("请填写正确的身份证号码！"));
        type(card, R.id.card_no, "310104199001011233");

        File photo = new File(card.getCacheDir(), "front.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(120, 75, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        card.findViewById(R.id.image_layout_1).performClick();
        Intent pick = shadowOf(card).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(card).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The upload service answers with the key the photo is kept under.
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return card.imageUrls.get(1).endsWith("_font.jpg");
            }
        }, 5000));
        card.findViewById(R.id.save_button).performClick();
        assertTrue(closes(card));
        Map saved = server.user("13800138000").card;
        assertEquals("310104199001011233", saved.get("card_no"));
        assertEquals("card1_back.jpg", saved.get("card_back"));
        InputStream in = new URL((String) saved.get("card_front_url")).openStream();
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
    }
}
