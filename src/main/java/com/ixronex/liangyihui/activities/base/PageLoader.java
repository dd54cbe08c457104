/*
 * Keeps the pages fetched so far and starts one PageLoadTask per page: reload() restarts from page
 * 1, and loadMore() asks for the page after the last loaded one. Finished tasks report to
 * onResult, which accepts only the expected page, merges it into data and tells the PageCallback.
 * The loader registers itself with the ActivityDelegate for lifecycle calls and holds that host
 * weakly.
 */
package com.ixronex.liangyihui.activities.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixronex.liangyihui.base.common.ActivityDelegate;

import java.lang.ref.WeakReference;

public abstract class PageLoader<T extends PageResult> implements PageLoadTask.LoadListener, ActivityDelegate.Listener {
    private static final String TAG = PageLoader.class.getSimpleName();

    protected T data;
    /**
     * Number of pages merged into data; both reload() and loadMore() request page pageIndex + 1.
     */
    private int pageIndex = 0;
    private PageLoadTask task;
    private final PageCallback callback;
    private boolean loading = false;

    protected final WeakReference<ActivityDelegate> host;

    public PageLoader(ActivityDelegate host, PageCallback callback) {
        this.host = new WeakReference<ActivityDelegate>(host);
        host.addListener(this);
        this.callback = callback;
    }

    public T getData() {
        return data;
    }

    public final void reload() {
        pageIndex = 0;
        startTask(pageIndex + 1);
    }

    public final void loadMore() {
        startTask(pageIndex + 1);
    }

    /**
     * If createTask returns null, nothing starts and task keeps pointing at the previous task.
     */
    private final void startTask(int page) {
        PageLoadTask t = createTask(page);
        if (t != null) {
            task = t;
            t.execute();
        }
    }

    protected abstract PageLoadTask createTask(int pageNum);

    protected abstract T mergeData(T left, T right);

    /**
     * 只接受紧接已加载页之后的那一页结果
     */
    protected boolean isLastResult(PageResult result) {
        // Example: after two loaded pages pageIndex is 2, so only a result whose getPageCount() is
        // 3 is taken; a late page-2 result gives 2 == 1, which is false, so it is dropped.
        return pageIndex == result.getPageCount() - 1;
    }

    /**
     * A null result counts as an error only when the latest task asks for the next page, and when
     * that page is 1 the old data is cleared as well. An accepted page replaces data when it is
     * page 1 and is merged otherwise; then pageIndex grows and the callback receives the new
     * count.
     */
    @Override
    public void onResult(PageResult result) {

        if (result == null) {
            if (isLastPage()) {
                if (pageIndex == 0) {
                    data = null;
                }
                // 不是当前页的不处理
                this.callback.onLoadError(pageIndex + 1, "");
            }
        } else if (isLastResult(result)) {
            if (pageIndex == 0) {
                data = (T) result;
            } else {
                data = mergeData(data, (T) result);
            }
            pageIndex++;
            this.callback.onPageLoaded(pageIndex, !data.hasMore());
        }
    }

    protected boolean isLastPage() {
        return task != null && task.getPage() - 1 == pageIndex;
    }

    protected Activity getActivity() {
        ActivityDelegate t = host.get();
        return t != null ? t.getActivity() : null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loading = false;

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        loading = true;

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
