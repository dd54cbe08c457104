/*
 * Parses one page of recovery goods: the constructor reads the paging keys and converts each map
 * element of recovery_list into a RecoveryGoods, and the PageResult overrides report paging from
 * noMore and pageNo. RecoveryGoods is also used on its own as the recovery field of
 * RecoveryResult.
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

public class RecoveryListPage extends PageResult {

    public int noMore;
    public int pageNo;
    public List<RecoveryGoods> recoveryList;

    public RecoveryListPage(Map attrs) {
        this.noMore = JsonReader.getInt(attrs, "no_more");
        this.pageNo = JsonReader.getInt(attrs, "page_no");
        Object recoveryListObj = attrs.get("recovery_list");
        // recoveryList stays null when recovery_list is absent or not an array, while an array
        // without map elements gives an empty list.
        if (recoveryListObj != null && recoveryListObj instanceof JSONArray) {
            recoveryList = new ArrayList<>();
            Iterator it = ((JSONArray) recoveryListObj).iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj instanceof Map) {
                    recoveryList.add(new RecoveryGoods((Map) obj));
                }
            }
        }
    }

    /**
     * Leaves recoveryList null and the counters at 0.
     */
    public RecoveryListPage() {
    }

    /**
     * Only noMore equal to 1 stops paging; any other value reports more pages.
     */
    @Override
    public boolean hasMore() {
        return noMore != 1;
    }

    @Override
    public int getPageCount() {
        return this.pageNo;
    }

    public static class RecoveryGoods implements Serializable {

        public int goodsId;
        public String goodsNo;
        public String goodsName;
        public String goodsCover;
        public String recoveryStateTitle;
        public String recoveryStateSub;

        public String recoveryStatusDis;
        public int onsaleDays;
        // 待处理报价回收数目
        public int recoveryCountUndo;

        public int recoveryStatus;
        /**
         * Read with getLong as a long, while the other numbers here are ints.
         */
        public long recoveryPrice;

        /**
         * Text keys are cast to String and throw ClassCastException on other types; recoveryStatus
         * and recoveryStatusDis come from separate keys and are not checked against each other.
         */
        public RecoveryGoods(Map attrs) {
            this.goodsId = JsonReader.getInt(attrs, "goods_id");
            this.goodsNo = (String) attrs.get("goods_no");
            this.goodsName = (String) attrs.get("goods_name");
            this.goodsCover = (String) attrs.get("goods_cover");
            this.onsaleDays = JsonReader.getInt(attrs, "onsale_days");
            this.recoveryStatusDis = (String) attrs.get("recovery_status_dis");
            this.recoveryStatus = JsonReader.getInt(attrs, "recovery_status");
            this.recoveryPrice = JsonReader.getLong(attrs, "recovery_price");
            this.recoveryStateTitle = (String) attrs.get("recovery_state_title");
            this.recoveryStateSub = (String) attrs.get("recovery_state_sub");
            this.recoveryCountUndo = JsonReader.getInt(attrs, "recovery_count_undo");
        }

    }
}
