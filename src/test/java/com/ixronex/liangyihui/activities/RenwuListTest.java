/*
 * Opens the article list through the jump router with a show_renwu target and waits for an article
 * to load. It then checks the adapter count and the texts on screen. Clicking rows is checked by
 * the url and share info each one starts. Finally the list's share button is checked by the url it
 * sets on the fragment's shareBean.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.model.ShareInfo;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;
import com.ixronex.liangyihui.web.WebViewAcitivity;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

/**
 * The "潮流札记" article list: articles with the invite banner second, each opening its page,
 * and the list's share.
 */
public class RenwuListTest extends GoodsTestBase {

    @Test
    public void listsArticlesWithTheInviteSecondAndOpensThem() throws Exception {
        RenwuListActivity activity = route(RenwuListActivity.class, "{'action':'show_renwu','title':'潮流札记'}");
        waitText(activity.getWindow().getDecorView(), "Mia 买手");
        // The fragment is found by the tag the activity adds it under.
        RenwuListFragment list = (RenwuListFragment) activity.getSupportFragmentManager().findFragmentByTag("LY_LIST_TAG");
        assertEquals(4, list.adapter.getCount());
        assertEquals(asList("潮流札记", "下拉刷新", "一件大衣穿出三种风格", "Lily 造型师", "二手包包怎么挑", "Mia 买手"),
                texts(activity.getWindow().getDecorView()));

        ListView rows = (ListView) ((PullToRefreshListView) activity.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Child indexes are offset by the header count: position 1 is the invite banner and
        // position 2 the article whose url ends in 2.
        rows.getChildAt(rows.getHeaderViewsCount() + 1).performClick();
        assertEquals(server.url() + "article/invite", started(activity, WebViewAcitivity.class).getStringExtra("url"));
        rows.getChildAt(rows.getHeaderViewsCount() + 2).performClick();
        Intent article = started(activity, WebViewAcitivity.class);
        assertEquals(server.url() + "article/2", article.getStringExtra("url"));
        assertEquals("二手包包怎么挑", ((ShareInfo) article.getSerializableExtra("share_obj")).title);

        View share = activity.findViewById(R.id.title_right_layout);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // The share click fills the fragment's shareBean with the list page's url.
        assertEquals(server.url() + "article/", list.shareBean.url);
    }
}
