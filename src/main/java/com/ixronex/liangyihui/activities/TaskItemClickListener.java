/*
 * Turns a tapped task row into an IntentFactory web view intent built from the item's url and
 * title. The item's shareObj is added as the share_obj extra when it is present.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.ixronex.liangyihui.base.common.IntentFactory;
import com.ixronex.liangyihui.model.TaskListPage;

/**
 * Opens a task (article) card as a web page, with the card's own share data when it has some.
 */
class TaskItemClickListener implements AdapterView.OnItemClickListener {
    final RenwuListFragment fragment;

    TaskItemClickListener(RenwuListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast expects the adapter to hold only TaskItem rows. A null item or an empty url
        // ends the click without opening anything.
        TaskListPage.TaskItem item = (TaskListPage.TaskItem) fragment.adapter.getItem(position);
        if (item == null || TextUtils.isEmpty(item.url)) {
            return;
        }
        Intent intent = IntentFactory.createWebViewIntent(fragment.getActivity(), item.url, item.title);
        if (item.shareObj != null) {
            intent.putExtra("share_obj", item.shareObj);
        }
        fragment.startActivity(intent);
    }
}
