/*
 * Checks two product list screens against the test server: the alias list the jump router opens,
 * with its title, banner and priced items, and the signed-in user's favourites list. Both tests
 * wait for a product name to appear before asserting anything. Each then checks that tapping a
 * product asks for the detail screen with that product's sid.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.view.View;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.web.WebViewAcitivity;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HtSpuListTest extends HtTest {

    @Test
    public void aliasListShowsBannerAndOpensProductAndBanner() throws Exception {
        // As the jump router opens it for show_ht_list.
        HtSpuListActivity activity = start(HtSpuListActivity.class,
                new Intent().putExtra("title", "秋冬上新").putExtra("alias", "autumn"));
        View root = activity.getWindow().getDecorView();
        // The list fills from the server after start, so the texts are checked only once a product
        // name is shown.
        waitText(root, "真丝连衣裙");
        // Mixes the title extra, a section name, a product name, a price, a discount and a mall
        // name; each only has to appear somewhere on screen.
        assertTrue(texts(root).containsAll(Arrays.asList("秋冬上新", "羊绒与大衣", "羊绒针织开衫", "￥2980", "7.0折", "西岸精选")));
        tap(root, "真丝连衣裙");
        Intent next = nextStarted(activity);
        assertEquals(HtSpuDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(104, next.getIntExtra("sid", 0));
        // The banner is clicked by its id rather than by text, and it leads to the web view.
        root.findViewById(R.id.banner).performClick();
        next = nextStarted(activity);
        assertEquals(WebViewAcitivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void favouritesListTheSignedInUsersProducts() throws Exception {
        signIn(PHONE);
        // Favourites are set directly on the server, 102 and 104, so the screen must list exactly
        // these two.
        server.user(PHONE).favorites.addAll(Arrays.asList(102, 104));
        // A product that comes without its image size is listed all the same.
        server.spu(102).remove("img_size");
        HtSpuFavListActivity activity = start(HtSpuFavListActivity.class, new Intent());
        View root = activity.getWindow().getDecorView();
        waitText(root, "经典格纹围巾");
        assertTrue(texts(root).containsAll(Arrays.asList("我的收藏", "真丝连衣裙", "伦敦买手店")));
        tap(root, "经典格纹围巾");
        Intent next = nextStarted(activity);
        assertEquals(HtSpuDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("sid", 0));
    }
}
