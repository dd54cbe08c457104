/*
 * Shows the balance transaction history as a paged, pull-to-refresh list built on
 * ListContractFragment, which supplies listView, footer and statusView. Pages come from the loader
 * returned by createLoader, and each page is cast to BalanceTransPage. renderData passes its
 * transaction list to the adapter.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.TransactionListAdapter;
import com.ixronex.liangyihui.activities.base.ListContractFragment;
import com.ixronex.liangyihui.activities.base.PageLoader;
import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.activities.list.RecommendListLoader;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.model.BalanceTransPage;

public class TransListFragment extends ListContractFragment {
    private ListView listView6;
    private TransactionListAdapter adapter;

    @Override
    protected void initData() {
        Bundle args = getArguments();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.trans_list_screen;
    }

    @Override
    protected boolean isListEmpty() {
        // adapter is created in onViewCreated, so this must only be called once the view exists.
        return adapter.isEmpty();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View backView = view.findViewById(R.id.title_left_layout);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });

        TextView titleView = (TextView) view.findViewById(R.id.title_text);
        titleView.setText("余额明细");

        statusView.setEmptyText("记录为空，下拉刷新");

        adapter = new TransactionListAdapter(getActivity());

        // The footer is added before setAdapter because older ListView versions do not accept
        // header or footer views added after an adapter is set.
        listView6 = (ListView) listView.getRefreshableView();
        listView6.addFooterView(footer.getView());
        listView6.setAdapter(adapter);
    }

    @Override
    public PageLoader<BalanceTransPage> createLoader() {
        // Requires the host to be a BaseActivity; the cast fails otherwise.
        return new RecommendListLoader(((BaseActivity) getActivity()).getDelegate(), this);
    }

    @Override
    public void onPage(PageResult page) {
        // Any page passed here must be a BalanceTransPage, or the cast throws.
        applyPage((BalanceTransPage)page);
    }

    @Override
    protected void renderData(PageResult page) {
        showTransactions((BalanceTransPage)page);
    }

    public void applyPage(BalanceTransPage page) {
    }

    @Override
    public void onFirstPage(PageResult page) {
        handleFirstPage((BalanceTransPage)page);
    }

    public void handleFirstPage(BalanceTransPage transPage) {
    }

    protected void showTransactions(BalanceTransPage transPage) {
        adapter.setTransactions(transPage.transList);
    }
}
