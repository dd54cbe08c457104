/*
 * Parses one page of tasks: the constructor reads the paging keys, turns each map element of
 * renwu_list into a TaskItem, then places the renwu_invite item into that list and reads an
 * optional share object. The PageResult overrides report paging from noMore and page, and each
 * TaskItem carries its own optional ShareInfo.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaskListPage extends PageResult {

    public int noMore;
    public int page;
    /**
     * Starts empty, so the list is never null even when renwu_list is missing.
     */
    public List<TaskItem> taskList = new ArrayList<>();
    public ShareInfo shareObj;

    public TaskListPage(Map attrs) {

        this.noMore = JsonReader.getInt(attrs, "no_more");
        this.page = JsonReader.getInt(attrs, "page");

        Object listObj = attrs.get("renwu_list");
        if (listObj != null && listObj instanceof JSONArray) {
            JSONArray ja = (JSONArray) listObj;
            Iterator it = ja.iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj instanceof Map) {
                    taskList.add(new TaskListPage.TaskItem((Map) obj));
                }
            }
        }

        // 邀请项插入到第二个位置，不足两项时追加到末尾
        Object invObj = attrs.get("renwu_invite");
        // Example: tasks [a, b, c] become [a, invite, b, c]; a single task [a] becomes [a,
        // invite]; an empty list becomes [invite]. The insert runs after the list loop so the
        // position counts parsed tasks.
        if (invObj != null && invObj instanceof Map) {
            TaskItem invItem = new TaskItem((Map) invObj);
            if (taskList.size() >= 2) {
                taskList.add(1, invItem);
            } else {
                taskList.add(invItem);
            }
        }

        // This page-level share object is separate from each item's own shareObj.
        Object shareObj = attrs.get("share_obj");
        if (shareObj != null && shareObj instanceof Map) {
            this.shareObj = new ShareInfo((Map) shareObj);
        }
    }

    public TaskListPage() {
    }

    /**
     * Only noMore equal to 1 ends paging.
     */
    @Override
    public boolean hasMore() {
        return noMore != 1;
    }

    @Override
    public int getPageCount() {
        return this.page;
    }

    public static class TaskItem implements Serializable {

        public int style;

        public String name;
        public String career;
        public String title;
        public String subTitle;
        public String cover;
        public String url;

        public ShareInfo shareObj;

        /**
         * style goes through getInt, text keys are cast to String, and shareObj stays null unless
         * share_obj is a map.
         */
        public TaskItem(Map attrs) {

            this.style = JsonReader.getInt(attrs, "style");
            this.name = (String) attrs.get("name");
            this.career = (String) attrs.get("career");
            this.title = (String) attrs.get("title");
            this.subTitle = (String) attrs.get("sub_title");
            this.cover = (String) attrs.get("cover");
            this.url = (String) attrs.get("url");

            Object shareObj = attrs.get("share_obj");
            if (shareObj != null && shareObj instanceof Map) {
                this.shareObj = new ShareInfo((Map) shareObj);
            }
        }

    }

}
