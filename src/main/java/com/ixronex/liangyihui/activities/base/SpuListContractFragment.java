/*
 * Runs the same paging flow for a pull-to-refresh staggered grid: gestures, a status-view tap and
 * a footer tap all lead to refresh() or loadMore(), and the loader answers through onPageLoaded or
 * onLoadError. Unlike ListContractFragment, onPage receives the cached data and every page, while
 * renderData waits for the first page. The shared state field blocks duplicate requests of the
 * same kind.
 */
package com.ixronex.liangyihui.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.list.FootView;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.views.EmptyStateView2;
import com.ixronex.liangyihui.views.pull.PullRefresh;
import com.ixronex.liangyihui.views.pull.PullToRefreshStaggeredGridView;

public abstract class SpuListContractFragment<T extends PageResult> extends BaseFragment implements PageCallback {

    private static final String TAG = ListContractFragment.class.getSimpleName();


    protected PullToRefreshStaggeredGridView gridView;

    protected EmptyStateView2 statusView;

    protected PageLoader<T> loader;

    protected View titleRightLayout;

    /**
     * Moves to REFRESHING or LOADING_MORE when a request starts, and to NONE, NO_MORE or FAILED
     * when the loader reports back.
     */
    protected LoadState state = LoadState.NONE;

    protected FootView footer;


    /**
     * Turns false after the first page 1, so onFirstPage and renderData run once per fragment
     * instance.
     */
    private boolean firstLoad = true;


    public enum LoadState {
        NONE, REFRESHING, LOADING_MORE, EMPTY, NO_MORE, FAILED
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * initData runs first and createLoader second; the loader is kept for the life of the
     * fragment, not of its view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        loader = createLoader();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 在创建loader之前调用
     */
    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View v = inflater.inflate(getLayoutId(), parent, false);

        titleRightLayout = v.findViewById(R.id.title_right_layout);
        // The layout must contain title_right_button, since the lookup result is used without a
        // null check.
        ImageView rightButton = (ImageView) v.findViewById(R.id.title_right_button);
        rightButton.setImageResource(R.mipmap.title_share_icon);

        gridView = (PullToRefreshStaggeredGridView) v.findViewById(R.id.pull_refresh_list);
        gridView.setOnRefreshListener(refreshListener);
        gridView.setOnLastItemVisibleListener(loadMoreListener);

        statusView = new EmptyStateView2(getActivity());
        statusView.setEmptyText("商品为空，点击刷新");
        statusView.setFailedText("加载失败，点击重试");
        // Tapping the empty or failed status view retries through refresh().
        statusView.setOnClickListener(new SpuRefreshClickListener(this));
        gridView.setEmptyView(statusView);

        View footerView = View.inflate(getActivity(), R.layout.list_footer_layout, null);
        footer = new FootView(footerView, new SpuLoadMoreClickListener(this));

        return v;
    }

    public abstract PageLoader<T> createLoader();

    /**
     * 返回布局资源id
     */
    protected abstract int getLayoutId();

    protected abstract void onPage(T data);

    public abstract void onFirstPage(T data);

    /**
     * With data already in the loader, onPage draws it again without a request; otherwise
     * refresh() starts the first load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        T data = loader.getData();
        if (data != null) {
            onPage(data);
        } else {
            refresh();
        }
    }

    private PullRefresh.OnRefreshListener refreshListener = new SpuRefreshListener(this);

    /**
     * The status view spins while the grid is empty, and the pull header spins otherwise. reload()
     * is called only when no refresh is pending, so repeated pulls or status taps send one
     * request.
     */
    public final void refresh() {
        if (isListEmpty()) {
            statusView.showLoading();
        } else {
            gridView.setRefreshing();
        }

        if (state != LoadState.REFRESHING)

        {
            state = LoadState.REFRESHING;
            loader.reload();
        }
    }

    /**
     * 最后一项可见时加载更多
     */
    private PullRefresh.OnLastItemVisibleListener loadMoreListener = new SpuLoadMoreListener(this);

    /**
     * Reached from the last-item listener and the footer tap. It is ignored while more data is
     * loading or after no-more, so a FAILED state can be retried by tapping the footer.
     */
    protected final void loadMore() {
        if (state != LoadState.NO_MORE && state != LoadState.LOADING_MORE) {
            state = LoadState.LOADING_MORE;
            loader.loadMore();
            showFooter(LoadState.LOADING_MORE);
        }
    }

    /**
     * 为true时状态显示在statusView上，否则显示在footer上
     */
    protected abstract boolean isListEmpty();

    /**
     * REFRESHING matches no case and leaves the footer text as it was.
     */
    protected final void showFooter(LoadState newState) {
        switch (newState) {
            case NONE:
                footer.show(true, R.string.list_footer_normal);
                break;
            case LOADING_MORE:
                footer.show(true, R.string.list_footer_loading);
                break;
            case FAILED:
                footer.show(true, R.string.list_footer_failed);
                break;
            case NO_MORE:
                footer.show(true, R.string.list_footer_no_more);
                break;
            case EMPTY:
                footer.show(true, R.string.list_footer_none);
                break;
        }
    }

    public abstract void renderData(T data);

    /**
     * onPage runs for every accepted page, the final one too. renderData runs only for the first
     * page 1, after onFirstPage.
     */
    @Override
    public void onPageLoaded(int page, boolean noMore) {
        gridView.onRefreshComplete();
        T data = loader.getData();
        onPage(data);
        setNoMore(noMore);
        // page is the count of loaded pages, so 1 marks the first page of a reload; later reloads
        // also bring 1, but firstLoad is false by then.
        if (page == 1 && firstLoad) {
            onFirstPage(data);
            renderData(data);
            firstLoad = false;
        }
    }

    /**
     * Empty grid: the empty status shows and the footer is hidden; otherwise the footer shows the
     * end-of-list or the normal text.
     */
    protected void setNoMore(boolean noMore) {
        state = noMore ? LoadState.NO_MORE : LoadState.NONE;
        if (isListEmpty()) {
            statusView.showEmpty();
            footer.show(false, 0);
        } else {
            showFooter(noMore ? LoadState.NO_MORE : LoadState.NONE);
        }
    }

    @Override
    public void onLoadError(int pageNum, String message) {
        Log.d(TAG, "onNetLoad error, page =" + pageNum);
        gridView.onRefreshComplete();
        setFailed();
    }

    /**
     * FAILED still allows refresh() and loadMore(), so a tap on either the status view or the
     * footer can retry.
     */
    protected void setFailed() {
        state = LoadState.FAILED;
        if (isListEmpty()) {
            statusView.showError();
            footer.show(false, 0);
        } else {
            showFooter(LoadState.FAILED);
        }
    }
}
