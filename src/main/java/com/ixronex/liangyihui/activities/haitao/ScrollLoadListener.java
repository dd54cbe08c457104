/*
 * On every scroll callback it records whether the list sits within one row of its end; the idle
 * check then calls the detail screen's loadNextPage.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {
	private boolean scrolledToEnd;
	final HtSpuDetailActivity activity;

	ScrollLoadListener(HtSpuDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With 20 items, first visible 15 and 4 visible, 19 >= 19 is true; an empty list never
		// counts as the end.
		scrolledToEnd = (totalItemCount > 0 && 
                (firstVisibleItem + visibleItemCount) >= (totalItemCount - 1));
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// load the next page once scrolling stops near the end of the list
		if (scrollState == SCROLL_STATE_IDLE && scrolledToEnd) {
            activity.loadNextPage();
        }
	}
}
