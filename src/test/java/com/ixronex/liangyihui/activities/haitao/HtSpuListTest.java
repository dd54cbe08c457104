package com.ixronex.liangyihui.activities.haitao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.AppTest;
import com.ixronex.liangyihui.utils.PayHelper;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

public class HtSpuListTest extends AppTest {

    @Test
    public void aliasListShowsBannerAndProducts() throws Exception {
        final Activity activity = start(HtSpuListActivity.class,
                new Intent().putExtra("title", "秋冬上新").putExtra("alias", "autumn"));
        final View root = activity.getWindow().getDecorView();
        assertTrue(waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return texts(root).contains("真丝连衣裙");
            }
        }, 5000));
        System.out.println(texts(root));
        screenshot(activity, "ht-spu-list");
    }
}
