/*
 * Last-item-visible handler for ListContractFragment: reaching the end of the list calls
 * loadMore(), which ignores repeats while a load is pending.
 */
package com.ixronex.liangyihui.activities.base;

import com.ixronex.liangyihui.views.pull.PullRefresh;

/**
 * 加载更多
 */
class LoadMoreListener implements PullRefresh.OnLastItemVisibleListener {

    final ListContractFragment fragment;

    LoadMoreListener(ListContractFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 最后一个可见
     */
    @Override
    public void onLastItemVisible() {
        fragment.loadMore();
    }
}
