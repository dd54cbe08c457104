/*
 * Parses one page of a banner's goods list: the constructor reads the paging keys, an optional
 * banner object and the spu_list array, building one BannerInfo and one SpuItem per map element.
 * hasMore and getPageCount expose noMore and pageSel to PageResult callers, and both nested
 * classes are filled only from the maps handed to them.
 */
package com.ixronex.liangyihui.model;

import com.ixronex.liangyihui.activities.base.PageResult;
import com.ixronex.liangyihui.b.a.cart.PriceInfo;
import com.ixronex.liangyihui.b.a.cart.ProductDetail;
import com.ixronex.liangyihui.timer.JsonReader;

import org.json.simple.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * banner 专区商品列表
 */
public class BannerGoodsPage extends PageResult {

    public int noMore;
    public int pageSel;
    public BannerInfo banner;
    public List<SpuItem> spuList;

    /**
     * Only noMore equal to 1 ends paging; 0 or any other value reports more pages.
     */
    @Override
    public boolean hasMore() {
        return noMore != 1;
    }

    @Override
    public int getPageCount() {
        return pageSel;
    }

    public BannerGoodsPage(Map data) {
        super();

        noMore = JsonReader.getInt(data, "no_more");
        pageSel = JsonReader.getInt(data, "page_sel");

        // banner stays null when banner_obj is absent or not a map.
        Object bannerObj = data.get("banner_obj");
        if (bannerObj != null && bannerObj instanceof Map) {
            banner = new BannerInfo((Map) bannerObj);
        }

        Object listObj = data.get("spu_list");
        // spuList stays null when spu_list is absent or not an array, so callers must handle null
        // as well as an empty list; a present array with no map elements yields an empty list.
        if (listObj != null && listObj instanceof JSONArray) {
            spuList = new ArrayList<>();
            Iterator it = ((JSONArray) listObj).iterator();
            while (it.hasNext()) {
                Object obj = it.next();
                if (obj instanceof Map) {
                    spuList.add(new SpuItem((Map) obj));
                }
            }
        }

    }

    /**
     * Leaves banner and spuList null and both counters at 0.
     */
    public BannerGoodsPage() {
    }

    public static class BannerInfo implements Serializable {

        public String image;
        public String title;
        public String content;
        public String webTitle;
        public String webUrl;

        public BannerInfo(Map data) {
            this.image = (String) data.get("image");
            this.title = (String) data.get("title");
            this.content = (String) data.get("content");
            this.webTitle = (String) data.get("web_title");
            this.webUrl = (String) data.get("web_url");
        }
    }

    public static class SpuItem implements Serializable {

        public int sid;
        public String name;
        public int mallId;
        public String mallName;
        public String mallLogo;
        public String brandName;
        public String cover;
        public PriceInfo priceDetails;
        public int status;
        public String onsaleStatusDis;
        public ProductDetail.ImageSize imgSize;

        /**
         * Text keys are cast to String, so a non-String value throws ClassCastException; the
         * nested price and image-size objects are built only when their keys hold maps, otherwise
         * they stay null.
         */
        public SpuItem(Map data) {
            sid = JsonReader.getInt(data, "sid");
            name = (String) data.get("name");
            mallId = JsonReader.getInt(data, "mall_id");
            mallName = (String) data.get("mall_name");
            mallLogo = (String) data.get("mall_logo");
            brandName = (String) data.get("brand_name");
            cover = (String) data.get("cover");
            status = JsonReader.getInt(data, "status");
            onsaleStatusDis = (String) data.get("onsale_status_dis");

            Object priceDetailObj = data.get("price_details");
            if (priceDetailObj != null && priceDetailObj instanceof Map) {
                priceDetails = new PriceInfo((Map) priceDetailObj);
            }

            Object imgSizeObj = data.get("img_size");
            if (imgSizeObj != null && imgSizeObj instanceof Map) {
                imgSize = new ProductDetail.ImageSize((Map) imgSizeObj);
            }
        }
    }
}
