/*
 * Subclasses supply the layout, the loader and the rendering. The base turns a pull-down or
 * reaching the last item into refresh() or loadMore() requests on the loader. The loader answers
 * through onPageLoaded or onLoadError, which render the data and update the state field and the
 * status view or footer. Every one of these paths shares the state field, which stops a second
 * request of the same kind while one is pending.
 */
package com.ixronex.liangyihui.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.list.FootView;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.views.EmptyStateView2;
import com.ixronex.liangyihui.views.pull.PullToRefreshListView;
import com.ixronex.liangyihui.views.pull.PullRefresh;

/**
 * Shared paging base for list screens. It drives a PageLoader and mirrors load progress in the
 * status view or the footer, depending on isListEmpty().
 */
public abstract class ListContractFragment<T extends PageResult> extends BaseFragment implements PageCallback {
    private static final String TAG = ListContractFragment.class.getSimpleName();

    protected PullToRefreshListView listView;

    protected EmptyStateView2 statusView;

    protected PageLoader<T> loader;

    protected View titleRightLayout;

    protected FootView footer;

    /**
     * REFRESHING and LOADING_MORE are set when a request starts; the loader callbacks replace them
     * with NONE, NO_MORE or FAILED.
     */
    protected LoadState state = LoadState.NONE;

    /**
     * Cleared on the first page 1, so onFirstPage and onPage run once per fragment instance and
     * not on later refreshes.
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
     * The loader is made before any view exists, so if the view is rebuilt for the same fragment,
     * the loader and its data remain.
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
        listView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
        listView.setOnRefreshListener(refreshListener);
        listView.setOnLastItemVisibleListener(loadMoreListener);

        statusView = new EmptyStateView2(getActivity());
        listView.setEmptyView(statusView);

        View footerView = View.inflate(getActivity(), R.layout.list_footer_layout, null);
        footer = new FootView(footerView, new FooterClickListener(this));

        return v;
    }

    public abstract PageLoader<T> createLoader();

    /**
     * 返回布局资源id
     */
    protected abstract int getLayoutId();

    public abstract void onFirstPage(T data);

    public abstract void onPage(T data);

    /**
     * Cached loader data is drawn again without a request; only a loader with no data starts one.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        T data = loader.getData();
        if (data != null) {
            renderData(data);
        } else {
            refresh();
        }
    }

    private PullRefresh.OnRefreshListener refreshListener = new RefreshListener(this);

    /**
     * The indicator is updated every time, but loader.reload() is skipped while state is
     * REFRESHING, so repeated pulls during a reload send one request.
     */
    public final void refresh() {
        if (isListEmpty()) {
            statusView.showLoading();
        } else {
            listView.setRefreshing();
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
    private PullRefresh.OnLastItemVisibleListener loadMoreListener = new LoadMoreListener(this);

    /**
     * Skipped after the loader reports no more pages and while a load-more is pending; a FAILED
     * state lets a footer tap retry.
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
     * REFRESHING has no case, so passing it leaves the footer unchanged.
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

    protected abstract void renderData(T data);

    /**
     * pageNum is the number of pages loaded so far, so 1 means the first page after a reload. The
     * whole merged data set is rendered each time, before setNoMore chooses between the status
     * view and the footer.
     */
    @Override
    public void onPageLoaded(int pageNum, boolean noMore) {
        listView.onRefreshComplete();
        T data = loader.getData();
        renderData(data);
        setNoMore(noMore);
        if (pageNum == 1 && firstLoad) {
            onFirstPage(data);
            onPage(data);
            firstLoad = false;
        }
    }

    /**
     * With an empty list, the empty status shows and the footer is hidden; otherwise the footer
     * gets the end-of-list or the normal text.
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

    /**
     * Stops the pull spinner before marking failure, whichever page failed.
     */
    @Override
    public void onLoadError(int pageNum, String message) {
        Log.d(TAG, "onNetLoad error, page =" + pageNum);
        listView.onRefreshComplete();
        setFailed();
    }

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
