/*
 * Base for a single page request: load() is called from doInBackground, and its result, null
 * included, is handed in onPostExecute to a LoadListener such as PageLoader. The page number is
 * kept so the loader can tell which page the latest task asks for.
 */
package com.ixronex.liangyihui.activities.base;

import android.app.Activity;

import com.ixronex.liangyihui.base.task.BaseTask;

import java.lang.ref.WeakReference;

public abstract class PageLoadTask extends BaseTask<Void, Void, PageResult> {

    protected WeakReference<LoadListener> listener;

    protected int page;

    protected abstract PageResult load();

    public PageLoadTask(Activity dlg, LoadListener l, int page) {
        super(dlg);
        this.listener = new WeakReference<LoadListener>(l);
        this.page = page;
    }

    @Override
    protected PageResult doInBackground(Activity activity, Void... voids) {
        return load();
    }

    @Override
    protected void onPostExecute(Activity activity, PageResult result) {
        // The listener is held weakly; once it has been collected, the result is dropped without
        // notice.
        LoadListener l = this.listener.get();
        if (l != null) {
            l.onResult(result);
        }
    }

    public interface LoadListener {
        public void onResult(PageResult result);
    }
    public int getPage() {
        return page;
    }
}
