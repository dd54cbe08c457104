/*
 * Shows paged recovery quotes in a pull-to-refresh list built on ListContractFragment. initData
 * reads the title argument, and onViewCreated sets the heading, the empty-state text, the adapter
 * and the list footer. createLoader gives the base a ReviewListLoader that reports back to this
 * fragment. Each page the base renders passes through renderData into the adapter's setItems, and
 * isListEmpty answers from the adapter.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.RecoveryListAdapter;
import com.ixronex.liangyihui.activities.base.ListContractFragment;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.activities.list.ReviewListLoader;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.model.RecoveryListPage;

public class RecoveryListFragment extends ListContractFragment {

    RecoveryListAdapter adapter;
    protected ListView listView4;
    private String title;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // The listener gets this fragment, so the back tap acts on the hosting screen.
        contentView.findViewById(R.id.title_left_layout).setOnClickListener(new BackClickListener(this));
        TextView titleText = (TextView) contentView.findViewById(R.id.title_text);
        // Falls back to "回收报价" when the title argument is null or empty.
        if (TextUtils.isEmpty(title)) {
            title = "回收报价";
        }
        titleText.setText(title);
        statusView.setEmptyText("暂无回收报价");
        adapter = new RecoveryListAdapter(getActivity());
        adapter.setListener(new RecoveryItemClickListener(this));
        // listView is the base class's pull-to-refresh wrapper; the plain ListView inside it is
        // what takes the footer and the adapter.
        listView4 = (ListView) listView.getRefreshableView();
        listView4.setFooterDividersEnabled(false);
        // The footer is added before setAdapter because older Android versions reject
        // addFooterView once an adapter is set.
        listView4.addFooterView(footer.getView());
        listView4.setAdapter(adapter);
    }

    @Override
    public PageLoader<RecoveryListPage> createLoader() {
        // Casts the host to BaseActivity to get its delegate, so this fragment must be hosted by a
        // BaseActivity subclass.
        return new ReviewListLoader(((BaseActivity) getActivity()).getDelegate(), this);
    }

    public void onInitialLoad(RecoveryListPage list) {

    }

    public void onRefreshLoad(RecoveryListPage list) {

    }

    @Override
    protected boolean isListEmpty() {
        return adapter.isEmpty();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ms_goods_list_screen;
    }

    @Override
    protected void initData() {
        // getArguments is dereferenced directly, so the fragment must be created with an arguments
        // Bundle, as RecoveryListActivity does.
        title = getArguments().getString("title");
    }


    @Override
    protected void renderData(PageResult result) {
        // The cast assumes the loader from createLoader delivers RecoveryListPage results.
        RecoveryListPage list = (RecoveryListPage) result;
        appendItems(list);
    }

    @Override
    public void onPage(PageResult result) {
        // onInitialLoad is empty; the items of every page reach the adapter through renderData.
        onInitialLoad((RecoveryListPage) result);
    }

    /**
     * onRefreshLoad is empty, so the first page needs nothing beyond what renderData does.
     */
    @Override
    public void onFirstPage(PageResult result) {
        onRefreshLoad((RecoveryListPage) result);
    }

    /**
     * Replaces or fills the adapter contents with the page's recoveryList through setItems.
     */
    protected void appendItems(RecoveryListPage data) {
        adapter.setItems(data.recoveryList);
    }
}
