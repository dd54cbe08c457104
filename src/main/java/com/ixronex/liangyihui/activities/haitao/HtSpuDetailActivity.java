/*
 * Shows one product's detail page. onCreate reads the sid, image size and history flag from the
 * intent, wires the header, footer, buttons and recommendation list, and starts GoodsLoadTask,
 * plus GoodsRefreshTask when the user is not logged in. Results come back through the listener
 * callbacks: onGoodsLoaded binds the product to the header and buy button, and the first non-null
 * bind also starts the favorite check and the first recommendation page. loadNextPage and
 * onListLoaded share the paging state (page, loading, noMore). The cart badge follows
 * OrderStateManager through a listener that is registered in onCreate and removed in onDestroy.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.task.FavoriteCheckTask;
import com.ixronex.liangyihui.activities.haitao.task.GoodsLoadTask;
import com.ixronex.liangyihui.activities.haitao.task.GoodsRefreshTask;
import com.ixronex.liangyihui.activities.haitao.task.SpuListLoadTask;
import com.ixronex.liangyihui.activities.haitao.detail.ProductDetailHolder;
import com.ixronex.liangyihui.activities.haitao.detail.SpecChooser;
import com.ixronex.liangyihui.b.a.cart.ProductDetail;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.ApiManager;
import com.ixronex.liangyihui.manager.OrderStateManager;
import com.ixronex.liangyihui.model.BannerGoodsPage;
import com.ixronex.liangyihui.provider.GoodsHistoryProvider;

/**
 * Haitao商品详情界面
 */
public class HtSpuDetailActivity extends BaseActivity implements
        GoodsLoadTask.GoodsLoadListener,
        FavoriteCheckTask.FavoriteListener,
        GoodsRefreshTask.GoodsRefreshListener,
        SpuListLoadTask.SpuListListener,
        SpecChooser.OnSpecSelectedListener {

    private ListView listView;
    private TextView footerText;

    private ProductDetailHolder detailHeader;

    public ProductDetail goods;

    HtSpuRecommendAdapter adapter;

    ImageView favoriteButton;
    SpecChooser skuChooser;
    private View buyButton;
    private TextView buyButtonText;

    private View cartNumLayout;
    private TextView cartNum;
    private OrderStateManager cartManager;
    /**
     * Stays true until the first non-null product is bound; bindGoods uses it so the favorite
     * check and the first page request start only once.
     */
    private boolean firstLoad = true;
    /**
     * Set by loadNextPage and cleared only when onListLoaded gets the reply for the current page,
     * so at most one recommendation request runs at a time.
     */
    private boolean loading = false;
    /**
     * Becomes true once the server reports noMore == 1, and from then on loadNextPage does
     * nothing.
     */
    private boolean noMore = false;
    /**
     * Next recommendation page to request, starting at 1; it advances only after a non-null reply
     * for that page arrives.
     */
    private int page = 1;

    /**
     * Makes sure this activity instance writes the product to the browsing history at most once,
     * even when bindGoods runs again.
     */
    private boolean historyRecorded = false;
    private boolean fromHistory;  // 跳转过来是为了更新商品历史

    private void bindGoods(ProductDetail pojo) {
        if (pojo != null) {
            // Any exception from the history provider is swallowed, so the binding below still
            // runs. historyRecorded then stays false and the next bind tries the history write
            // again.
            try {
                if (!historyRecorded) {
                    if (fromHistory) {
                        GoodsHistoryProvider.updateHistory(HtSpuDetailActivity.this, pojo);
                    } else {
                        GoodsHistoryProvider.addHistory(HtSpuDetailActivity.this, pojo);
                    }
                    historyRecorded = true;
                }
            } catch (Exception e) {
            }

            goods = pojo;

            // bind header
            detailHeader.bind(pojo);

            // update button state
            if (pojo.status == 20) {
                // Status 20 disables the buy button and shows the sold-out label; any other status
                // only re-enables the button.
                buyButton.setEnabled(false);
                buyButtonText.setText("已售罄");
            } else {
                buyButton.setEnabled(true);
            }

            // start to paging
            if (firstLoad) {
                // Reached only on the first non-null bind, so a later bindGoods does not repeat
                // the favorite check or reload page one.
                new FavoriteCheckTask(HtSpuDetailActivity.this, pojo.sid).execute();
                loadNextPage();
                firstLoad = false;
            }
        }
    }

    /**
     * Hides the badge when the cart count is 0; otherwise it shows the count, e.g. 3 becomes "3".
     */
    final void updateCartBadge() {
        int count = cartManager.getOrderCount();
        if (count == 0) {
            cartNumLayout.setVisibility(View.GONE);
        } else {
            cartNum.setText(String.valueOf(count));
            cartNumLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs a loaded product, no request already running and more pages left. It passes the
     * current page number so onListLoaded can match the reply to its request.
     */
    final void loadNextPage() {
        if (goods != null && !loading && !noMore) {
            loading = true;
            footerText.setText("加载中...");
            new SpuListLoadTask(HtSpuDetailActivity.this, goods.recommendParams, page).execute();
        }
    }

    /**
     * Kept in a field so that onDestroy removes the same instance that onCreate registered.
     */
    private OrderStateManager.OrderStateListener cartListener = new SpuDetailCartListener(this);

    /**
     * Passes the chosen sid, sku and quantity to the cart manager together with a please-wait
     * message.
     */
    @Override
    public void onSpecSelected(int sid, String sku, int quantity) {
        cartManager.loadOrderList(this, "请稍候...", sid, sku, quantity);
    }

    /**
     * Drops replies whose requestPage differs from page without touching loading; e.g. with page
     * 2, a late reply for page 1 is ignored. A null reply shows the retry text and leaves page
     * unchanged, so tapping the footer asks for the same page again. A good reply appends its
     * items and advances page. If the adapter is still empty after that, the footer and the
     * recommend section are hidden.
     */
    @Override
    public void onListLoaded(BannerGoodsPage pojo, int requestPage) {
        if (this.page == requestPage) {
            loading = false;

            if (pojo == null) {
                footerText.setText("加载失败，点击重试");
            } else {
                if (pojo.noMore == 1) {
                    footerText.setText("没有更多");
                    noMore = true;
                }
                adapter.addItems(pojo.spuList);
                this.page++;

                if (adapter.isEmpty()) {
                    footerText.setVisibility(View.GONE);
                    detailHeader.hideRecommend();
                }
            }
        }
    }

    /**
     * A failed load only shows a toast and binds nothing, so paging never starts for this screen.
     */
    @Override
    public void onGoodsLoaded(ProductDetail pojo) {
        if (pojo == null) {
            ToastHelper.getInstance().showToast("加载失败");
        } else {
            bindGoods(pojo);
        }
    }

    @Override
    public void onFavoriteChanged(Boolean fav) {
        favoriteButton.setSelected(fav);
    }

    /**
     * Updates only the spec chooser, the brand and the buy button state, then replaces goods. The
     * header is not rebound, and history and paging are not touched.
     */
    @Override
    public void onGoodsRefreshed(ProductDetail pojo) {
        if (pojo != null) {
            skuChooser.updateSpu(pojo);
            detailHeader.bindBrand(pojo);

            // update button state
            if (pojo.status == 20) {
                buyButton.setEnabled(false);
                buyButtonText.setText("已售罄");
            } else {
                buyButton.setEnabled(true);
            }

            goods = pojo;
        }
    }

    /**
     * If the spec chooser's dismiss returns true, it consumes the back press; the activity goes
     * back only when dismiss returns false.
     */
    @Override
    public void onBackPressed() {
        if (!skuChooser.dismiss()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ht_spu_detail_screen);

        cartManager = OrderStateManager.getInstance();
        // Registered before any task starts, so cart changes reach the badge from the start.
        cartManager.addListener(cartListener);

        Intent intent = getIntent();
        // Defaults to 0 when the intent carries no sid; that value still goes to the tasks below.
        final int sid = intent.getIntExtra("sid", 0);
        ProductDetail.ImageSize imageSize = (ProductDetail.ImageSize)intent.getSerializableExtra("image_size");
        fromHistory = intent.getBooleanExtra("key_from_history", false);

        // sku popup view
        skuChooser = new SpecChooser(this, findViewById(R.id.choose_container));
        View cartButton = findViewById(R.id.button_cart);
        cartNumLayout = findViewById(R.id.cart_num_layout);
        cartNum = (TextView) findViewById(R.id.cart_num);
        favoriteButton = (ImageView) findViewById(R.id.favorite_button);
        favoriteButton.setOnClickListener(new FavoriteClickListener(this, sid));
        buyButton = findViewById(R.id.buy_button);
        buyButton.setOnClickListener(new SpuDetailPopupClickListener(this));
        buyButtonText = (TextView) findViewById(R.id.buy_button_text);

        findViewById(R.id.back_icon).setOnClickListener(new SpuDetailRefreshClickListener(this));
        cartButton.setOnClickListener(new OpenCartClickListener(this));

        listView = (ListView) findViewById(R.id.list);
        listView.setHeaderDividersEnabled(false);
        View header = View.inflate(this, R.layout.ht_spu_detail_list_header, null);
        // Header and footer are added, not selectable, before setAdapter, which ListView needs on
        // older Android versions.
        listView.addHeaderView(header, null, false);
        detailHeader = new ProductDetailHolder(this, header, imageSize);

        listView.setFooterDividersEnabled(false);
        View footer = View.inflate(this, R.layout.ht_spu_detail_list_footer, null);
        listView.addFooterView(footer, null, false);
        footerText = (TextView) footer.findViewById(R.id.foot_text);
        // Tapping the footer calls loadNextPage; this is how the user retries after the
        // load-failed text appears.
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNextPage();
            }
        });
        adapter = new HtSpuRecommendAdapter(this);
        adapter.setOnItemClickListener(new RecommendItemClickListener(this));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ScrollLoadListener(this));
        updateCartBadge();

        new GoodsLoadTask(this, sid).execute();

        // Runs only for logged-out users; its result arrives in onGoodsRefreshed.
        if (!ApiManager.getInstance().isLoggedIn()) {
            new GoodsRefreshTask(HtSpuDetailActivity.this, sid).execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the shared cart manager from calling back into, or holding
        // on to, a destroyed activity.
        cartManager.removeListener(cartListener);
    }

}
