/*
 * Lists browsing history read from GoodsHistoryProvider's content URI. It loads through a support
 * CursorLoader whose callbacks are this activity. Each new cursor goes into the adapter, and an
 * empty view appears when the adapter has no rows. A result with request code 200 and RESULT_OK
 * shows a toast.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.GoodsHistoryAdapter;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.provider.GoodsHistoryProvider;

public class GoodsHistoryActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
	
	private ListView listView;
	private View emptyView;
	private GoodsHistoryAdapter adapter;
	
	@Override
	public boolean shouldRegisterReceiver() {
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (resultCode == Activity.RESULT_OK) {
			// Any other request code, or a result that is not OK, is ignored.
			switch (requestCode) {
			// returned from the login screen
			case 200:
				ToastHelper.getInstance().showToast("登录成功，请继续操作");
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.goods_history_screen);
		((TextView) this.findViewById(R.id.title_text)).setText("浏览历史");
		this.findViewById(R.id.title_left_layout).setOnClickListener(new BackClickListener(this));
	
		this.listView = (ListView) this.findViewById(R.id.list_view);
		this.emptyView = this.findViewById(R.id.list_empty);
		
		((Button) this.findViewById(R.id.view_button)).setOnClickListener(new ViewButtonClickListener(this));
		
		// The adapter starts with no cursor, and rows appear only once onLoadFinished swaps one
		// in.
		this.adapter = new GoodsHistoryAdapter(this);
		this.adapter.setListener(new HistoryItemListener(this));
		this.listView.setAdapter(adapter);
		
		// Loader id 0 with this activity as callbacks makes the manager call onCreateLoader, or
		// reuse an existing loader with that id after a configuration change.
		this.getSupportLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int loaderId, Bundle args) {
		// The null projection, selection and sort order ask the provider for all columns and rows
		// in its default order.
		return new CursorLoader(this, GoodsHistoryProvider.contentUri, null, null, null, null);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Swapping in null drops the adapter's hold on the cursor the loader is about to release,
		// so the list no longer reads from it.
		adapter.swapCursor(null);
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
		adapter.swapCursor(data);
		
		// This check runs after the swap, so it reflects the newly loaded cursor; a cursor with
		// zero rows shows the empty view.
		if (adapter.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

}
