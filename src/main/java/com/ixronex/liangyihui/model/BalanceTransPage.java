/*
 * Parses one page of balance transactions: the constructor reads the paging keys and turns every
 * map element of the bal_trans array into a BalanceTrans, and the PageResult overrides report
 * paging from those keys.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BalanceTransPage extends PageResult {

    public int noMore;
    public int page;
    public List<BalanceTrans> transList = new ArrayList<>();

    public BalanceTransPage(Map data) {
        super();

        this.noMore = JsonReader.getInt(data, "no_more");
        this.page = JsonReader.getInt(data, "page");

        // transList starts empty, so a missing or non-array bal_trans leaves an empty list rather
        // than null; non-map elements are skipped.
        Object tObj = data.get("bal_trans");
        if (tObj != null && tObj instanceof JSONArray) {
            Iterator it = ((JSONArray) tObj).iterator();
            while (it.hasNext()) {
                Object o = it.next();
                if (o instanceof Map) {
                    transList.add(new BalanceTrans((Map) o));
                }
            }
        }

    }

    public BalanceTransPage() {
    }

    /**
     * Any noMore other than 1, for example 0, reports more pages.
     */
    @Override
    public boolean hasMore() {
        return noMore != 1;
    }

    @Override
    public int getPageCount() {
        return this.page;
    }
}
