/*
 * Holds one goods record read from a decoded JSON map: identity, listing state, brand and
 * category, garment and shoe measurements, three prices, cart quantity and price, images and
 * display flags. The map constructor copies each field from a snake_case key. It reads numbers and
 * booleans through JsonReader and strings by direct cast, and it turns the goods_pics array into a
 * String array whose first slot coverPic returns. GoodsListPage2 and OrderConfirm build instances
 * this way from list entries, while the empty constructor leaves every field at its Java default.
 */
package com.ixronex.liangyihui.model;

import org.json.simple.JSONArray;
import com.ixronex.liangyihui.timer.JsonReader;

import java.io.Serializable;
import java.util.Map;

public class GoodsItem implements Serializable{

    public int id; //商品编号
    public int status; // 上架状态
    public String statusDis;//上架状态说明
    public String name; // 商品名字
    public int onsaleDays; // 上架天数
    public String goodsNo; // 商品系列号
    public int brandId; // 品牌编号
    public String brand; // 品牌名字
    public int cateId; // 分类编号
    public String tClass; // 商品分类字符串
    public String size; // 尺寸
    public String detailText; // 商品详情文字
    public String detailHtml; // 商品详情html
    public String sizeShoulder; // 衣服尺寸 肩宽
    public String sizeChest; // 胸围
    public String sizeWaist; // 腰围
    public String sizePantsLen; // 裤长
    public String elasticInfo; // 松紧骨描述
    public String thicknessInfo; // 薄厚情况描述
    public String season; // 适用季节
    public int condition; // 新旧程度
    public String conditionDis; // 新旧程度说明
    public int subStatus; // 插旗位置
    public String subStatusDis; // 插旗位置说明
    public long originalPrice; // 零售价
    public long sellPrice; // 售价
    public long saleGain; // 回购价
    public int returnStatus; // 二次兑现状态
    public String returnStatusDis; // 二次兑现状态说明
    public String[] pics; // 图片
    public boolean cheap;
    public int type;      //商品类型
    public String typeDis; // 商品类型说明
    public boolean multi;
    public boolean hasDetailHtml;
    public int cartNum;   // 购买数量
    public long cartPrice; // 购买单价
    public int pcateId;   // 父分类
    public String material;// 材质
    public String bagStraps; // 肩带
    public String shoeHeel; // 鞋高度
    public String shoeSize; // 鞋尺码
    public int shareGain;
    public boolean salePaid;
    public String purityDesc;
    public String publisherDesc;
    public boolean centerCrop;
    public boolean showProcess;
    public String buyButton;
    public String wxKefu;
    public int recoveryPrice;

    public GoodsItem() {}

    /**
     * Expects kvs to come from a JSON object. String fields are plain casts, so a key holding a
     * non-string value throws ClassCastException, and a missing key leaves the field null except
     * where noted.
     */
    public GoodsItem(Map<String, Object> kvs) {
      this.id = JsonReader.getInt(kvs,"id");
      // goods_name must be a present string, because trim() is called on it directly and a missing
      // key throws NullPointerException.
      this.name = ((String) kvs.get("goods_name")).trim();
      this.status = JsonReader.getInt(kvs, "onsale_status");
      this.statusDis=(String)kvs.get("onsale_status_dis");
      this.onsaleDays = JsonReader.getInt(kvs, "onsale_days");
      this.goodsNo = (String) kvs.get("goods_no");
      this.brandId = JsonReader.getInt(kvs, "brand_id");
      this.brand = (String) kvs.get("brand");
      this.cateId = JsonReader.getInt(kvs,"cate_id");
      this.tClass = (String) kvs.get("t_class");
      // size is the one string field given a fallback: a missing or null size becomes the empty
      // string, so it can be concatenated or measured without a null check.
      String v = (String) kvs.get("size");
      this.size = v != null ? v : "";
      this.detailText = (String) kvs.get("detail_text");
      this.detailHtml = (String) kvs.get("detail_html");
      this.sizeShoulder = (String) kvs.get("size_shoulder");
      this.sizeChest = (String) kvs.get("size_chest");
      this.sizeWaist = (String) kvs.get("size_waist");
      this.sizePantsLen = (String) kvs.get("size_pantslen");
      this.elasticInfo = (String) kvs.get("elastic_info");
      this.thicknessInfo = (String) kvs.get("thickness_info");
      this.season = (String) kvs.get("season");
      this.condition = JsonReader.getInt(kvs, "condition");
      this.conditionDis=(String)kvs.get("condition_dis");
      this.subStatus = JsonReader.getInt(kvs, "sub_status");
      this.subStatusDis=(String)kvs.get("sub_status_dis");
      this.originalPrice = JsonReader.getLong(kvs, "original_price");
      this.sellPrice = JsonReader.getLong(kvs, "sell_price");
      this.saleGain  = JsonReader.getLong(kvs, "sale_gain");
      this.returnStatus = JsonReader.getInt(kvs, "return_status");
      this.returnStatusDis=(String)kvs.get("return_status_dis");
      // pics is left null unless goods_pics is an JSONArray value. If it is, the array keeps the
      // source length and position.
      Object vv = kvs.get("goods_pics");
      if (vv != null && vv instanceof JSONArray) {
        JSONArray arr = (JSONArray) vv;
        String[] pics = new String[arr.size()];
        int idx = 0;
        // idx advances for every entry, even skipped ones, so a non-string entry leaves a null
        // slot; for example ["a", 5, "b"] gives {"a", null, "b"}.
        for (Object a : arr) {
          if (a instanceof String) {
            pics[idx] = (String)a;
          }
          ++idx;
        }
        this.pics = pics;
      }
      // cheap and multi are true only when their integer value equals 1, whereas the other flags
      // are read with JsonReader.getBoolean.
      this.cheap = (JsonReader.getInt(kvs, "cheap")==1);
      this.type = JsonReader.getInt(kvs,"type");
      this.typeDis=(String)kvs.get("type_dis");
      this.multi = (JsonReader.getInt(kvs, "multi")==1);
      this.hasDetailHtml = JsonReader.getBoolean(kvs,"has_detail_html");
      this.cartNum = JsonReader.getInt(kvs,"cart_num");
      this.cartPrice = JsonReader.getInt(kvs,"cart_price");
      this.pcateId = JsonReader.getInt(kvs,"pcate_id");
      this.material = (String) kvs.get("material");
      this.bagStraps = (String) kvs.get("bag_straps");
      this.shoeHeel = (String) kvs.get("shoe_heel");
      this.shoeSize=(String) kvs.get("shoe_size");
      this.shareGain = JsonReader.getInt(kvs, "share_gain");
      this.salePaid = JsonReader.getBoolean(kvs, "sale_paid");
      this.purityDesc=(String) kvs.get("purity_desc");
      this.publisherDesc=(String) kvs.get("publisher_desc");
      this.centerCrop = JsonReader.getBoolean(kvs, "center_crop");
      this.showProcess = JsonReader.getBoolean(kvs,"show_process");
      this.buyButton=(String) kvs.get("buy_button");
      this.wxKefu=(String) kvs.get("wx_kefu");
      this.recoveryPrice=JsonReader.getInt(kvs, "recovery_price");
    }

    /**
     * Returns the first image slot, or null when pics is null or empty. It is also null when the
     * first array entry was not a string.
     */
    public String coverPic() {
      return pics != null && pics.length > 0 ? pics[0] : null;
    }
}
