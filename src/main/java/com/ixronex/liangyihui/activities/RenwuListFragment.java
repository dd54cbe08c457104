/*
 * Shows a paged list of task items through TaskBannerAdapter, on top of the pull-to-refresh
 * ListContractFragment base. createLoader supplies a ShopListLoader that reports back to this
 * fragment. Every rendered page goes through renderData into the adapter. The first page also sets
 * up sharing: setupShare builds a share bean from the page's shareObj, reveals the title bar's
 * share button and starts a background ShareBitmapRunnable.
 */
package com.ixronex.liangyihui.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.TaskBannerAdapter;
import com.ixronex.liangyihui.activities.base.ListContractFragment;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.activities.list.ShopListLoader;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.model.TaskListPage;
import com.ixronex.liangyihui.utils.ThreadHelper;
import com.ixronex.liangyihui.utils.WeixinShareUtil;

public class RenwuListFragment extends ListContractFragment {

    TaskBannerAdapter adapter;
    private ListView listView5;
    private String title;
    WeixinShareUtil.ShareBean shareBean;
    Bitmap shareImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        // Needs a non-null arguments Bundle; a missing "title" leaves the field null, and
        // onViewCreated then shows "潮流札记".
        title = getArguments().getString("title");
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        contentView.findViewById(R.id.title_left_layout).setOnClickListener(new BackClickListener(this));
        TextView titleText = (TextView) contentView.findViewById(R.id.title_text);
        titleText.setText(TextUtils.isEmpty(title) ? "潮流札记" : title);
        adapter = new TaskBannerAdapter(getActivity());
        adapter.setOnItemClickListener(new TaskItemClickListener(this));
        listView5 = (ListView) listView.getRefreshableView();
        // The footer must be attached before setAdapter, because older ListView versions refuse
        // footers after an adapter is set.
        listView5.addFooterView(footer.getView());
        listView5.setAdapter(adapter);
    }

    @Override
    public PageLoader<TaskListPage> createLoader() {
        // Requires the host to be a BaseActivity, whose delegate the loader is built with.
        return new ShopListLoader(((BaseActivity) getActivity()).getDelegate(), this);
    }

    public void onInitialLoad(TaskListPage list) {

    }

    /**
     * The null check on shareBean makes this run at most once. Later first pages, such as the one
     * after a pull-to-refresh, do not rebuild the share or start another bitmap job. A page
     * without shareObj leaves the share button hidden and lets a later page try again.
     */
    public void setupShare(TaskListPage data) {
        if (null == shareBean && data != null && data.shareObj != null) {
            shareBean = WeixinShareUtil.ShareBean.fromShareInfo(data.shareObj);
            titleRightLayout.setVisibility(View.VISIBLE);
            titleRightLayout.setOnClickListener(new ShareClickListener(this));
            // The runnable gets this fragment and runs on a background thread, so share image work
            // stays off the UI thread.
            ThreadHelper.runOnBackgroundThread(new ShareBitmapRunnable(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.renwu_list_screen;
    }

    @Override
    protected void renderData(PageResult result) {
        // The cast assumes ShopListLoader delivers TaskListPage results.
        TaskListPage list = (TaskListPage) result;
        appendItems(list);
    }

    @Override
    public void onPage(PageResult result) {
        onInitialLoad((TaskListPage) result);
    }

    @Override
    public void onFirstPage(PageResult result) {
        // The first page only sets up sharing; its items reach the adapter through renderData.
        setupShare((TaskListPage) result);
    }

    protected void appendItems(TaskListPage data) {
        // Hands the page's taskList to the adapter through setItems.
        adapter.setItems(data.taskList);
    }

    @Override
    protected boolean isListEmpty() {
        return adapter.isEmpty();
    }
}
