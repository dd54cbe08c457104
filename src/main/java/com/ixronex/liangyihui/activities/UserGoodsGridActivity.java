/*
 * Shows one user's published goods as an endlessly loading list, with a profile header and a
 * footer that serves as both status text and retry button. loadNextPage and onResult share
 * loading, noMore and page. loadNextPage starts a UserGoodsTask for the current page unless one is
 * running or the end was reached, and onResult clears loading, fills the header and items, then
 * advances page. Loads start at creation, on scrolling near the end, and on tapping the footer.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.GoodsListAdapter2;
import com.ixronex.liangyihui.activities.detail.GoodsDetailActivity;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.model.GoodsListPage;
import com.ixronex.liangyihui.model.GoodsPage;
import com.ixronex.liangyihui.model.UserProfile;
import com.ixronex.liangyihui.tasks.UserGoodsTask;
import com.ixronex.liangyihui.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class UserGoodsGridActivity extends BaseActivity  implements UserGoodsTask.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_goods_grid_screen);

        ImageView backView = (ImageView) this.findViewById(R.id.back_icon);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        userId = getIntent().getIntExtra("user_id", 0);

        ListView listView = (ListView) this.findViewById(R.id.list_view);

        headerView = View.inflate(this,
                R.layout.user_goods_grid_header_layout, null);
        userHeadImage = (ImageView) headerView.findViewById(R.id.user_headimg);
        authImage = (ImageView) headerView.findViewById(R.id.auth_view);
        publishInfoText = (TextView) headerView.findViewById(R.id.pubish_info);
        userNameText = (TextView) headerView.findViewById(R.id.username);

        listView.addHeaderView(headerView);

        footerView = View
                .inflate(this, R.layout.list_footer_layout, null);
        footerView.setVisibility(View.VISIBLE);

        footerText = (TextView) footerView.findViewById(R.id.foot_text);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap after a failure retries the same page, since page advances only on
                // success.
                loadNextPage();
            }
        });
        listView.addFooterView(footerView);

        adapter = new GoodsListAdapter2(this);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The counts include the header and footer rows. With 22 rows (header, 20 items,
                // footer), a first visible row of 15 and 6 visible rows give 21 >= 21, so the next
                // page loads once the last item shows. The loading guard stops repeated onScroll
                // calls from starting duplicate tasks.
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 1) {
                    loadNextPage();
                }
            }
        });

        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes adapter.getItems() directly, and the goods id is narrowed to
                // int for the detail screen's key_goods_id extra.
                GoodsPage.GoodsBrief item = adapter.getItems().get(position);
                Intent intent = new Intent();
                intent.setClass(UserGoodsGridActivity.this,
                        GoodsDetailActivity.class);
                intent.putExtra("key_goods_id", (int) item.id);
                startActivity(intent);
            }
        });

        // Starts loading page 1 without waiting for any user action.
        loadNextPage();
    }

    final void loadNextPage() {
        // At most one request runs at a time, and none run after the server has reported no more
        // pages.
        if (loading || noMore) {
            return;
        }
        loading = true;
        // Only the first load shows the loading text; later loads leave the footer as it is.
        if (page == 1) {
            footerText.setText("加载中...");
        }

        new UserGoodsTask(this, userId, page).execute();
    }

    @Override
    public void onResult(GoodsListPage goodsListPage, int page) {
        // Results for any page other than the one currently requested are dropped without clearing
        // loading.
        if (this.page != page) {
            return;
        }

        loading = false;

        // A null result counts as a failure: loading is cleared but page stays, so the next
        // trigger retries the same page.
        if (goodsListPage == null) {
            footerText.setText("加载失败，点击重试");
            return;
        }

        // noMore is set, but this page's items are still shown below and page still advances.
        if (goodsListPage.noMore == 1) {
            footerText.setText("没有更多");
            noMore = true;
        }

        // Page 1 fills the header and replaces the list. Later pages append by copying the old and
        // new items into a fresh list, so 20 + 20 gives 40 items, and an empty page changes
        // nothing.
        if (this.page == 1) {
            // show user info
            final UserProfile userProfile = goodsListPage.user;
            if (userProfile != null) {
                userNameText.setText(userProfile.nickname);
                StringBuilder sb = new StringBuilder();
                sb.append("共发布了").append(userProfile.publishCount).append("件物品")
                        .append("  卖出").append(userProfile.soldCount).append("件");
                publishInfoText.setText(sb.toString());

                if (userProfile.authenticated) {
                    authImage.setVisibility(View.VISIBLE);
                } else {
                    authImage.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(userProfile.headimg)) {
                    // Posted to the main-thread handler, so the avatar loads after this callback
                    // returns.
                    ThreadHelper.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ImageLoaderManager.getInstance().displayAvatar(userProfile.headimg, userHeadImage, null);
                        }
                    });
                }
            }

            adapter.setItems(goodsListPage.goodsList);
        } else {
            if (goodsListPage.goodsList.size() > 0) {
                List<GoodsPage.GoodsBrief> l = new ArrayList<GoodsPage.GoodsBrief>();
                l.addAll(adapter.getItems());
                l.addAll(goodsListPage.goodsList);
                adapter.setItems(l);
            }
        }

        this.page ++;
    }

    private View headerView;
    private View footerView;
    private boolean loading = false;
    private boolean noMore = false;
    private int page = 1;

    private int userId;
    private TextView footerText;

    ImageView userHeadImage;
    private ImageView authImage;
    private TextView publishInfoText;
    private TextView userNameText;

    GoodsListAdapter2 adapter;
}
