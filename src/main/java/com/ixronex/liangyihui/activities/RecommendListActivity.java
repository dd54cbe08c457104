/*
 * Shows a pull-to-refresh list of recommended goods with a footer "more" button. Every load goes
 * through loadRecommendations, which starts a RecommendLoadTask. The task reports back through
 * onListLoaded. The loading flag is shared by both methods and keeps a second task from starting
 * while one is still running. The empty view switches between loading, error and empty states
 * based on what the task returned.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.tasks.RecommendLoadTask;
import com.ixronex.liangyihui.activities.adapters.RecommendAdapter;
import com.ixronex.liangyihui.data.model.GoodsDetail;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.views.EmptyView;
import com.ixronex.liangyihui.views.pull.PullToRefreshSweetListView;
import com.ixronex.liangyihui.views.pull.listeners.PullRefreshListener;

import java.util.List;

public class RecommendListActivity extends BaseActivity implements RecommendLoadTask.RecommendCallback {
    protected EmptyView emptyView;
    protected PullToRefreshSweetListView refreshList;
    View footerView;
    private ListView listView;
    RecommendAdapter adapter;
    /**
     * Set when a task starts and cleared only in onListLoaded, so at most one load runs at a time.
     */
    private boolean loading;
    private PullRefreshListener refreshListener = new RecommendRefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_list_screen);
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(R.string.list_recommend);

        View backLayout = findViewById(R.id.title_left_layout);
        backLayout.setOnClickListener(new RecommendBackListener(this));

        refreshList = (PullToRefreshSweetListView) findViewById(R.id.pull_refresh_list);
        listView = (ListView) refreshList.getRefreshableView();
        refreshList.setOnRefreshListener(refreshListener);

        emptyView = new EmptyView(this);
        refreshList.setEmptyView(emptyView);

        footerView = View.inflate(this, R.layout.recommend_footer_layout, null);
        listView.addFooterView(footerView);
        Button moreButton = (Button) footerView.findViewById(R.id.more_button);
        moreButton.setOnClickListener(new MoreClickListener(this));

        adapter = new RecommendAdapter(this);
        adapter.setItemListener(new RecommendItemListener(this));
        listView.setAdapter(adapter);

        // The first load is not a pull refresh, so the refresh header is not shown. The empty view
        // shows loading instead.
        loadRecommendations(false);
    }

    @Override
    public void onListLoaded(List<GoodsDetail> goodsInfoList) {
        refreshList.onRefreshComplete();
        loading = false;
        adapter.setGoodsList(goodsInfoList);

        // When nothing is shown, the footer is hidden so the "more" button does not sit on an
        // empty screen. A null list means the load failed and shows the error state. An empty list
        // shows the empty state.
        if (adapter.isEmpty()) {
            footerView.setVisibility(View.GONE);
            if (goodsInfoList == null) {
                emptyView.showError();
            } else {
                emptyView.showEmpty();
            }
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The loading state appears only while the list has nothing in it, so a refresh keeps the
     * current items visible. A call made while a load is running can still show the refresh header
     * but starts no second task. For example, pulling during the first load leaves one task, whose
     * onListLoaded ends the refresh.
     */
    final void loadRecommendations(boolean refresh) {
        if (adapter.isEmpty()) {
            emptyView.showLoading();
        }

        if (refresh) {
            refreshList.setRefreshing();
        }

        if (!loading) {
            loading = true;
            new RecommendLoadTask(this).executeTask();
        }
    }
}
