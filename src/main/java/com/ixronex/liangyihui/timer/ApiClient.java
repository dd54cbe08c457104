/*
 * Wraps the shop's HTTP JSON API for one session. Nearly every public method builds a flat array
 * of alternating parameter names and values, sends it through JsonReader.request to the address
 * from session.getApiServer(), casts the answer to a Map, and then either wraps it in a model
 * object or reads one field from it. The session is set once in the constructor, is the only
 * state, and goes with every request. Methods report failure in different ways: some throw, some
 * return null, and a few return the server's message string with null meaning success. Downloads
 * take a separate path: openDownload sends a raw GET, DownloadStream reads the response headers
 * into ResponseInfo2, and writeTo copies the body into a caller's stream while ticking a
 * TickTimer, then closes everything.
 */
package com.ixronex.liangyihui.timer;

import org.json.simple.JSONArray;
import android.text.TextUtils;
import android.util.Log;

import com.ixronex.liangyihui.timer.JsonReader.Method;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.timer.exception.ContentSizeException;
import com.ixronex.liangyihui.timer.exception.DownloadException;
import com.ixronex.liangyihui.timer.exception.IncompleteDownloadException;
import com.ixronex.liangyihui.timer.exception.NoSpaceException;
import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.model.BalanceTransPage;
import com.ixronex.liangyihui.model.BannerGoodsPage;
import com.ixronex.liangyihui.model.Brand;
import com.ixronex.liangyihui.model.CouponList;
import com.ixronex.liangyihui.model.CouponListResult;
import com.ixronex.liangyihui.model.GoodsListPage;
import com.ixronex.liangyihui.model.GoodsListPage2;
import com.ixronex.liangyihui.model.GoodsPage;
import com.ixronex.liangyihui.model.GoodsStateList;
import com.ixronex.liangyihui.model.HomeData;
import com.ixronex.liangyihui.model.IdCard;
import com.ixronex.liangyihui.model.IdCardResponse;
import com.ixronex.liangyihui.model.OrderConfirm;
import com.ixronex.liangyihui.model.OrderResult;
import com.ixronex.liangyihui.model.PayOrderResponse;
import com.ixronex.liangyihui.model.PayResult;
import com.ixronex.liangyihui.model.ProductDetailResponse;
import com.ixronex.liangyihui.model.RecoveryListPage;
import com.ixronex.liangyihui.model.RecoveryResult;
import com.ixronex.liangyihui.model.SellOrder;
import com.ixronex.liangyihui.model.SimpleResult;
import com.ixronex.liangyihui.model.TaskListPage;
import com.ixronex.liangyihui.model.UpdateInfo;
import com.ixronex.liangyihui.model.UserAccount;
import com.ixronex.liangyihui.timer.model.cart.BalancePayResult;
import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Checkout;
import com.ixronex.liangyihui.b.a.cart.MallGroups;
import com.ixronex.liangyihui.b.a.cart.Order;
import com.ixronex.liangyihui.b.a.cart.OrderList;
import com.ixronex.liangyihui.b.a.cart.PayOrderResult;
import com.ixronex.liangyihui.b.a.cart.ProductDetail;
import com.ixronex.liangyihui.b.a.cart.WxPayResult;
import com.ixronex.liangyihui.b.a.home.HomeResponse;
import com.ixronex.liangyihui.timer.session.Session;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.SyncFailedException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * The type parameter lets a caller that built the client with its own Session subtype get that
 * exact subtype back from getSession without a cast.
 */
public class ApiClient<SESS_T extends Session> {
    private static final String TAG = ApiClient.class.getSimpleName();

    /** WeChat's sign-in service, the setting "liangyihui.wx.server", read at each call like the API server. */
    private static String wxServer() {
        return System.getProperty("liangyihui.wx.server", "https://api.weixin.qq.com/");
    }
    
    /**
     * The only state of the client: final, never null after construction, and passed to every
     * JsonReader call so each request carries this session's context and goes to its API server.
     */
    protected final SESS_T session;

    public ApiClient(SESS_T session){
        // Rejecting null here is what lets every endpoint method call session.getApiServer()
        // without its own null check.
        if(session == null){
            throw new IllegalArgumentException("Session must not be null.");
        }

        this.session = session;
    }

    /**
     * Downloads the given URL into output, reporting progress to timer.
     */
    public ResponseInfo2 downloadFile(String url, OutputStream output, TickTimer timer) throws ApiException {
        // openDownload has already sent the request when it returns. writeTo then copies the body
        // and closes the request, the stream and the caller's output. So after this method
        // returns, output is closed and only the ResponseInfo2 gathered from the headers remains.
        DownloadStream stream = this.openDownload(url);
        stream.writeTo(output, timer);
        return stream.getResponseInfo();
    }

    /**
     * Signs in with the SMS code sent to the phone; a refused code is an ApiException.
     */
    public LoginResult login(String phone, String code) throws ApiException {
        // Parameters always travel as one String array read in pairs: an even index holds a name
        // and the following odd index holds its value. Here that yields two parameters, phone and
        // code, and the same layout is used by every call below.
        String[] args = { "phone", phone, "code", code };
        // The answer is cast to Map, so a JSON answer of another shape ends in ClassCastException.
        // Every endpoint method below uses the same cast.
        Map result = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/login/", args, this.session);
        if (!JsonReader.getBoolean(result, "status")) {
            // When the answer carries no message, the exception is built with a null message.
            throw new ApiException((String) result.get("message"));
        }
        return new LoginResult(result);
    }

    /**
     * Sends a login code to the phone and answers whether that phone's account has WeChat bound.
     */
    public boolean updateWxBinding(String phone, boolean resend) throws ApiException {
        // Booleans are sent as "1" or "0", the same encoding getGoodsList, payOrder and others
        // use.
        String[] args = { "phone", phone, "resend", resend ? "1" : "0" };
        Map result = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/send_code/", args, this.session);
        return JsonReader.getBoolean(result, "wx_binded");
    }

    /**
     * Trades a WeChat login code for the user's openid and token at WeChat's sign-in service, whose
     * address is the setting "liangyihui.wx.server". Null when WeChat refuses the code.
     */
    public WxCredential fetchWxCredential(String appId, String secret, String code) throws ApiException {
        // The grant type is fixed to authorization_code, the OAuth 2.0 exchange of a one-time code
        // for a token. The app secret travels as an ordinary query parameter.
        String[] args = { "appid", appId, "secret", secret, "code", code, "grant_type", "authorization_code" };
        Map json = (Map) JsonReader.request(Method.GET, wxServer(), "sns/oauth2/access_token", args, this.session);
        // The answer is never checked for an error field. A missing openid alone is taken as
        // refusal, and only then is null returned.
        return json.get("openid") == null ? null : new WxCredential(json);
    }

    /**
     * The WeChat profile of a signed-in WeChat user; null when WeChat refuses the token.
     */
    public WxUserInfo fetchWxUser(String openId, String accessToken) throws ApiException {
        String[] args = { "access_token", accessToken, "openid", openId };
        // Same rule as fetchWxCredential: a missing openid turns the answer into null rather than
        // an exception.
        Map json = (Map) JsonReader.request(Method.GET, wxServer(), "sns/userinfo", args, this.session);
        return json.get("openid") == null ? null : new WxUserInfo(json);
    }

    /**
     * The answer is wrapped whatever its status, so the caller must inspect the SimpleResult to
     * learn whether the remark was stored.
     */
    public SimpleResult saveRemark(String orderId, String remark) throws ApiException {
        String[] args = { "order_id", orderId, "remark", remark };
        Map result = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/save_remark/", args, this.session);
        return new SimpleResult(result);
    }

    /**
     * The page number is sent as its decimal text, and alias is passed as given; a null alias goes
     * into the array unchanged.
     */
    public BannerGoodsPage getSpuList(int page, String alias) throws ApiException {
        String[] args = { "page", String.valueOf(page), "alias", alias };
        Map result = (Map) JsonReader.request(Method.GET, session.getApiServer(), "haibaicai/spu/list", args, this.session);
        return new BannerGoodsPage(result);
    }

    /**
     * spuIds is sent verbatim as recommend_params, so the caller must supply it already in the
     * form the server expects.
     */
    public BannerGoodsPage getRecommendedSpuList(String spuIds, int page) throws ApiException {
        String[] args = { "recommend_params", spuIds, "page", String.valueOf(page) };
        Map result = (Map) JsonReader.request(Method.GET, session.getApiServer(), "haibaicai/spu/list/recommend_in_detail", args,
            this.session);
        System.out.println("recommends>>>>>>>>" + result);
        return new BannerGoodsPage(result);
    }

    /**
     * The Java name user_id is sent under the same key, and the page is paged like getSpuList.
     */
    public GoodsListPage getUserGoods(int user_id, int page) throws ApiException {
        String[] args = { "user_id", String.valueOf(user_id), "page", String.valueOf(page) };
        Map result = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/goods/user_v4/", args, this.session);
        return new GoodsListPage(result);
    }

    /**
     * sku and token are joined into the path as given, with no encoding. For example, sku 12 and
     * token "abc" give deal/cart/add/12/abc, while only quantity goes as a parameter.
     */
    public Cart addToCart(int sku, String token, int quantity) throws ApiException {
        String[] args = { "quantity", String.valueOf(quantity) };
        Map result = (Map) JsonReader.request(Method.POST, session.getApiServer(), "deal/cart/add/" + sku + "/" + token, args,
            this.session);
        return new Cart(result);
    }

    /**
     * The Java names differ from the wire names: tel goes as mobile, region as district and addr
     * as street. Null comes back when status is false or when the answer has no addr object.
     */
    public Address updateAddress(int addrId, String receiver, String tel, String province, String city, String region,
        String addr) throws ApiException {
        String[] args = { "addr_id", String.valueOf(addrId), "receiver", receiver, "mobile", tel, "province", province,
            "city", city, "district", region, "street", addr };
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/addr_update/", args, this.session);
        if (JsonReader.getBoolean(json, "status")) {
            Object addrRes = json.get("addr");
            // Only a Map under addr is turned into an Address; any other value falls through to
            // the null return.
            if (addrRes != null && addrRes instanceof Map) {
                return new Address((Map) addrRes);
            }
        }
        return null;
    }

    public Address addAddress(String receiver, String tel, String province, String city, String region, String addr,
        String orderId) throws ApiException {
        // TextUtils.isEmpty treats null and "" alike, so either one sends the twelve-entry array
        // without order_id. Any other orderId adds the order_id pair as a seventh parameter.
        String[] args = TextUtils.isEmpty(orderId) ? new String[] {
                                                    "receiver",
                                                    receiver,
                                                    "mobile",
                                                    tel,
                                                    "province",
                                                    province,
                                                    "city",
                                                    city,
                                                    "district",
                                                    region,
                                                    "street",
                                                    addr } : new String[] {
                                                    "receiver",
                                                    receiver,
                                                    "mobile",
                                                    tel,
                                                    "province",
                                                    province,
                                                    "city",
                                                    city,
                                                    "district",
                                                    region,
                                                    "street",
                                                    addr,
                                                    "order_id",
                                                    orderId };

        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/addr_add/", args, this.session);
        if (JsonReader.getBoolean(json, "status")) {
            Object addrRes = json.get("addr");
            if (addrRes != null && addrRes instanceof Map) {
                return new Address((Map) addrRes);
            }
        }
        return null;
    }

    /**
     * The answer's code must equal exactly 1 before version_obj is read. Any other code, or a
     * version_obj that is not a Map, gives null.
     */
    public UpdateInfo checkVersion(String version, String channel, String platform) throws ApiException {
        String[] args = { "local_ver", version, "channel_id", channel, "platform_id", platform };

        Map res = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/check_version/", args, this.session);
        if (JsonReader.getInt(res, "code") == 1) {
            Object info = res.get("version_obj");
            if (info != null && info instanceof Map) {
                return new UpdateInfo((Map) info);
            }
        }
        return null;
    }

    /**
     * The argument names do not match the keys: sku is sent as condition, order as sort and
     * oversea as sale. For example, cate 3, brandId 0, oversea true sends cate=3, brand=0, sale=1.
     */
    public GoodsPage getGoodsList(int cate, int brandId, int sku, String order, boolean oversea, boolean source,
        int page) throws ApiException {
        String[] args = {
                   "cate",
                   String.valueOf(cate),
                   "brand",
                   String.valueOf(brandId),
                   "condition",
                   String.valueOf(sku),
                   "sort",
                   order,
                   "sale",
                   oversea ? "1" : "0",
                   "source",
                   source ? "1" : "0",
                   "page",
                   String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/goods/list_v4/", args, this.session);
        return new GoodsPage(json);
    }

    /**
     * Same key mapping as getGoodsList with alias added in front. Here the condition value comes
     * from a parameter actually named condition.
     */
    public GoodsPage getAlbumGoods(String alias, int cate, int brandId, int condition, String order, boolean oversea,
        boolean source, int page) throws ApiException {
        String[] args = {
                   "alias",
                   alias,
                   "cate",
                   String.valueOf(cate),
                   "brand",
                   String.valueOf(brandId),
                   "condition",
                   String.valueOf(condition),
                   "sort",
                   order,
                   "sale",
                   oversea ? "1" : "0",
                   "source",
                   source ? "1" : "0",
                   "page",
                   String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/goods/album_v4/", args, this.session);
        return new GoodsPage(json);
    }

    public IdCard loadCard(String orderId) throws ApiException {
        // With no orderId the argument array is null, so the request carries no parameters at all
        // rather than an empty order_id.
        String[] args = TextUtils.isEmpty(orderId) ? null : new String[] { "order_id", orderId };
        IdCard idcard = null;
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/card_load", args, this.session);
        // idcard stays null unless status is true and card holds a Map, so callers must handle
        // null for both a refused and an empty answer.
        if (JsonReader.getBoolean(json, "status")) {
            Object uinfo = json.get("card");
            if (uinfo != null && uinfo instanceof Map) {
                idcard = new IdCard((Map) uinfo);
            }
        }
        return idcard;
    }

    public IdCardResponse updateCard(String name, String num, String img1, String img2, String orderId)
        throws ApiException {
        // img1 is sent as the front image and img2 as the back. order_id is appended only when
        // orderId is neither null nor empty, using the same rule as addAddress.
        String[] args = TextUtils.isEmpty(orderId) ? new String[] { "name", name, "no", num, "front", img1, "back", img2 }
            : new String[] { "name", name, "no", num, "front", img1, "back", img2, "order_id", orderId };

        Map uinfo = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/card_update", args, this.session);
        System.out.println("card>>>" + uinfo);
        return new IdCardResponse(uinfo);
    }

    /**
     * The prepay flag is encoded as "1" or "0". The answer is wrapped as is, and success is read
     * from the PayOrderResponse.
     */
    public PayOrderResponse payOrder(String order, boolean prepay) throws ApiException {
        String[] args = { "order_id", order, "prepay", prepay ? "1" : "0" };
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/order/pay", args, this.session);
        return new PayOrderResponse(json);
    }

    /**
     * amount is sent as the decimal text of the long under the key value, and payType as its
     * decimal text under pay_type.
     */
    public PayResult ensureRecharge(long amount, int payType) throws ApiException {
        String[] args = { "pay_type", String.valueOf(payType), "value", String.valueOf(amount) };
        Map result = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/ensure_recharge/", args, this.session);
        return new PayResult(result);
    }

    /**
     * Fetches the upload token for the Qiniu storage service. The result is null when the answer
     * lacks uptoken, and the cast fails if uptoken is not a String.
     */
    public String getQiniuToken() throws ApiException {
        Map result = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/qiniu_token", null, this.session);
        String uptoken;
        uptoken = (String) result.get("uptoken");
        return uptoken;
    }

    /**
     * The parameters mirror the fields of WxUserInfo, so a caller can pass fetchWxUser's getters
     * straight through; sex goes as its decimal text.
     */
    public void bindWechat(String openId, String union, String country, String province, String city, String name,
        int sex, String head) throws ApiException {
        Log.d("wxbind", "wxBind------------------>0");
        String[] args = { "wx_app_openid", openId, "wx_unionid", union, "country", country, "province", province, "city",
            city, "nickname", name, "sex", String.valueOf(sex), "headimg", head };
        Map result = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/update_wx_uinfo/", args, this.session);
        Log.d("wxbind", "wxBind------------------>" + result);
        // A false status is turned into a DownloadException carrying "bind failed"; a true status
        // returns with nothing.
        boolean status = JsonReader.getBoolean(result, "status");
        if (!status) {
            throw new DownloadException("bind failed");
        }
    }

    /**
     * The sku is put into the path and the is_favorite flag is returned as read by
     * JsonReader.getBoolean.
     */
    public boolean isFavorite(int sku) throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "haibaicai/spu/favorite/check/" + sku, null,
            this.session);
        System.out.println("fav>>>>>>>" + json);
        return JsonReader.getBoolean(json, "is_favorite");
    }

    /**
     * Pairs the coupon with the order. The answer is wrapped whatever its status, as in
     * saveRemark.
     */
    public SimpleResult useCoupon(String orderId, String couponId) throws ApiException {
        String[] args = { "order_id", orderId, "coupon_id", couponId };
        Map result = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/use_coupon/", args, this.session);
        return new SimpleResult(result);
    }

    /**
     * A parameterless GET; the whole answer map becomes the Cart.
     */
    public Cart getCart() throws ApiException {
        Map cart = (Map) JsonReader.request(Method.GET, session.getApiServer(), "deal/cart", null, this.session);
        System.out.println("cart>>>" + cart);
        return new Cart(cart);
    }

    /**
     * data is a string the caller has already serialised; it is sent as one form value, and the
     * server's answer becomes the refreshed Cart.
     */
    public Cart updateCart(String data) throws ApiException {
        String[] args = { "data", data };
        Map cart = (Map) JsonReader.request(Method.POST, session.getApiServer(), "deal/cart/update", args, this.session);
        return new Cart(cart);
    }

    /**
     * orderId goes into the path, while the int wx is sent under the key prepay as its decimal
     * text.
     */
    public WxPayResult payDealOrder(String orderId, int wx) throws ApiException {
        String[] args = { "prepay", String.valueOf(wx) };
        Map result = (Map) JsonReader.request(Method.POST, session.getApiServer(), "deal/order/pay/" + orderId, args, this.session);
        return new WxPayResult(result);
    }

    public boolean addFavorite(int sku) throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "haibaicai/spu/favorite/add/" + sku, null,
            this.session);
        // TODO status检查
        return true;
    }

    /**
     * Pages through the favourite list with the same BannerGoodsPage model as the SPU lists.
     */
    public BannerGoodsPage getFavoriteList(int page) throws ApiException {
        String[] args = { "page", String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "haibaicai/spu/favorite/list", args, this.session);
        return new BannerGoodsPage(json);
    }

    /**
     * Reads the signed-in user's account; no parameters are sent, so the session alone identifies
     * the user.
     */
    public UserAccount getUserInfo() throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/user_info/", null, this.session);
        return new UserAccount(json);
    }

    /**
     * A Checkout is built from the data object only when status is true; otherwise null comes
     * back. A data value that is not a Map fails the cast.
     */
    public Checkout calculateCart(String data) throws ApiException {
        String[] args = { "data", data };
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "deal/cart/cal", args, this.session);
        System.out.println("cartCal>>>>>>>" + json);
        boolean status = JsonReader.getBoolean(json, "status");
        if (status) {
            return new Checkout((Map) json.get("data"));
        }
        return null;
    }

    /**
     * The query is sent under the key keyword, and results come back in the same GoodsPage model
     * as the goods lists.
     */
    public GoodsPage searchGoods(String q, int page) throws ApiException {
        String[] args = { "keyword", q, "page", String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/search/", args, this.session);
        return new GoodsPage(json);
    }

    /**
     * Uses a different endpoint and model from getHomeBlocks; the two are independent.
     */
    public HomeResponse getHomeData() throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/home/data/v4", null, this.session);
        System.out.println("map = " + json);
        return new HomeResponse(json);
    }

    /**
     * Same data string convention as updateCart and calculateCart, but the answer is a
     * PayOrderResult for the order created.
     */
    public PayOrderResult checkoutCart(String data) throws ApiException {
        String[] args = { "data", data };
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "deal/cart/checkout", args, this.session);
        return new PayOrderResult(json);
    }

    /**
     * Only the item object is wrapped, and only when status is true; a false status gives null.
     */
    public ProductDetail getSpuDetail(int sku) throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "haibaicai/spu/detail/" + sku, null, this.session);
        System.out.println("detail>>>" + json);
        boolean status = JsonReader.getBoolean(json, "status");
        if (status) {
            return new ProductDetail((Map) json.get("item"));
        }
        return null;
    }

    public OrderConfirm checkoutOrder(String orderId, int goodsId) throws ApiException {
        // Exactly one key is sent: order_id when an order exists, otherwise goods_id. A goodsId is
        // therefore ignored whenever orderId is non-empty.
        String[] args = TextUtils.isEmpty(orderId) ? new String[] { "goods_id", String.valueOf(goodsId) } : new String[] {
            "order_id",
            orderId };
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/order/checkout/", args, this.session);
        return new OrderConfirm(json);
    }

    /**
     * Sends a GET to the same path that payDealBalance posts to; both wrap the answer in
     * BalancePayResult.
     */
    public BalancePayResult getDealBalancePay(String order_id) throws ApiException {
        String[] args = { "order_id", order_id };
        Map map = (Map) JsonReader.request(Method.GET, session.getApiServer(), "deal/order/balance_pay/", args, this.session);
        return new BalancePayResult(map);
    }

    public ProductDetail syncSpu(int sku) throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "haibaicai/spu/sync/" + sku, null, this.session);
        System.out.println("spuSync>>>" + json);
        // The mere presence of sync_status, whatever its value, yields null. A caller therefore
        // gets null both while that key is present and when status is false, and cannot tell the
        // two apart.
        if (json.containsKey("sync_status")) {
            return null;
        } else {
            boolean status = JsonReader.getBoolean(json, "status");
            if (status) {
                return new ProductDetail((Map) json.get("item"));
            }
        }
        return null;
    }

    /**
     * The answer is wrapped whole in HomeData, which is separate from the HomeResponse of
     * getHomeData.
     */
    public HomeData getHomeBlocks() throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/home_data/", null, this.session);
        return new HomeData(json);
    }

    /**
     * Uses the inverted convention shared with deleteOrder and deleteAddress: null on success, the
     * server's message on failure. A failure that carries no message also returns null.
     */
    public String setAddress(String orderId, int id) throws ApiException {
        String[] args = { "order_id", orderId, "addr_id", String.valueOf(id) };
        Map map = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/addr_set/", args, this.session);
        System.out.println("map>>>>>>" + map);
        boolean status = JsonReader.getBoolean(map, "status");
        if (!status) {
            return (String) map.get("message");
        }
        return null;
    }

    public BalancePayResult payDealBalance(String order_id) throws ApiException {
        String[] args = { "order_id", order_id };
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "deal/order/balance_pay/", args, this.session);
        System.out.println(">>>>>" + json);
        return new BalancePayResult(json);
    }

    /**
     * The page is sent under page; unpaid, progressing, received and all orders share the same
     * OrderList model.
     */
    public OrderList getUnpaidOrders(int page) throws ApiException {
        String[] args = { "page", String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "deal/order/unpaid", args, this.session);
        System.out.println("order>>>>>>>>>>>>>>" + json);
        return new OrderList(json);
    }

    /**
     * Unlike getAddressList, this always returns a list: it is empty when brand_list is missing or
     * not an array. Entries that are not objects are skipped.
     */
    public List<Brand> getSuggestedBrands() throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/suggest_brand/", null, this.session);

        List<Brand> brand_list = new ArrayList<Brand>();
        Object brands = json.get("brand_list");
        if (brands != null && brands instanceof JSONArray) {
            for (Object obj : (JSONArray) brands) {
                if (obj instanceof Map) {
                    brand_list.add(new Brand((Map) obj));
                }
            }
        }
        return brand_list;
    }

    /**
     * Same paging and model as getUnpaidOrders, on the progressing list.
     */
    public OrderList getProgressingOrders(int page) throws ApiException {
        String[] args = { "page", String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "deal/order/progressing", args, this.session);
        return new OrderList(json);
    }

    /**
     * The whole answer becomes the CouponList; no paging parameter is sent.
     */
    public CouponList getCouponList() throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/coupon_list/", null, this.session);
        return new CouponList(json);
    }

    public String deleteOrder(String orderId) throws ApiException {
        // Deletion is requested with a GET and the order id in the path. The result follows the
        // same null-means-success rule as setAddress.
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "deal/order/del/" + orderId, null, this.session);
        boolean status = JsonReader.getBoolean(json, "status");
        if (!status) {
            return (String) json.get("message");
        }
        return null;
    }

    /**
     * Same paging and model as getUnpaidOrders, on the received list.
     */
    public OrderList getReceivedOrders(int page) throws ApiException {
        String[] args = { "page", String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "deal/order/received", args, this.session);
        return new OrderList(json);
    }

    public CouponListResult activateDealCoupon(String activationCode) throws ApiException {
        // The activation code is joined into the path unencoded and the POST carries no
        // parameters, unlike activateCoupon, which sends the code as coupon_code.
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "deal/order/activate_coupon/" + activationCode,
            null, this.session);
        return new CouponListResult(json);
    }

    public List<Address> getAddressList() throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/addr_list/", null, this.session);

        // Null comes back when addr_list is missing or not an array, and an empty list comes back
        // when it is an empty array, so callers must handle both.
        Object addrs = json.get("addr_list");
        List<Address> addr_list = null;
        if (addrs != null && addrs instanceof JSONArray) {
            addr_list = new ArrayList<Address>();
            for (Object obj : (JSONArray) addrs) {
                if (obj instanceof Map) {
                    addr_list.add(new Address((Map) obj));
                }
            }
        }
        return addr_list;
    }

    public Order getOrderDetail(String orderId) throws ApiException {
        // Only the order object is wrapped, and only on a true status; otherwise null.
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "deal/order/detail/" + orderId, null, this.session);
        boolean status = JsonReader.getBoolean(json, "status");
        if (status) {
            return new Order((Map) json.get("order"));
        }
        return null;
    }

    /**
     * Same paging and model as getUnpaidOrders, across every order.
     */
    public OrderList getAllOrders(int page) throws ApiException {
        String[] args = { "page", String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "deal/order/all", args, this.session);
        return new OrderList(json);
    }

    public List<SellOrder> getSellOrderHistory() throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/sell_order_history/", null, this.session);

        // Same null-versus-empty rule as getAddressList: no order_list array gives null, and
        // non-object entries are skipped.
        Object orders = json.get("order_list");
        List<SellOrder> order_list = null;
        if (orders != null && orders instanceof JSONArray) {
            order_list = new ArrayList<SellOrder>();
            for (Object obj : (JSONArray) orders) {
                if (obj instanceof Map) {
                    order_list.add(new SellOrder((Map) obj));
                }
            }
        }
        return order_list;
    }

    public long getBalance() throws ApiException {
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/my_balance/", null, this.session);
        // The balance is read as a long through JsonReader.getLong, and it is the only field used.
        return JsonReader.getLong(json, "balance");
    }

    public MallGroups getOrderState(String orderId) throws ApiException {
        // Only the states object is wrapped, and only on a true status; otherwise null.
        Map map = (Map) JsonReader.request(Method.GET, session.getApiServer(), "deal/order/state/" + orderId, null, this.session);
        boolean status = JsonReader.getBoolean(map, "status");
        if (status) {
            System.out.println("oorderStaterder>>>>>>>>>>>>>>" + map);
            return new MallGroups((Map) map.get("states"));
        }
        return null;
    }

    public ProductDetailResponse getGoodsDetail(int goodsId) throws ApiException {
        // The goods id is put in the path, and the whole answer becomes a ProductDetailResponse.
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/goods/detail_v4/" + goodsId, null,
            this.session);
        return new ProductDetailResponse(json);
    }

    public GoodsStateList checkGoodsState(String idsJsonArray) throws ApiException {
        System.out.println("dbg------->checkGoodsState" + idsJsonArray);

        // The caller supplies the ids already serialised as a JSON array string, which is posted
        // as the single data value.
        String[] values = { "data", idsJsonArray };
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/check_goods_state/", values, this.session);

        System.out.println("dbg------->result = " + json);

        return new GoodsStateList(json);
    }

    public GoodsListPage2 getMyGoods(int page) throws ApiException {
        // This endpoint and getRecoveryList page with page_no rather than page.
        String[] args = { "page_no", String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/my_goods_ms/", args, this.session);
        return new GoodsListPage2(json);
    }

    public SESS_T getSession() {
        return this.session;
    }

    public RecoveryListPage getRecoveryList(int page) throws ApiException {
        String[] args = { "page_no", String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/recovery/list/", args, this.session);
        return new RecoveryListPage(json);
    }

    /**
     * Sends a GET with order_id as a parameter, and reuses the OrderConfirm model that
     * checkoutOrder returns.
     */
    public OrderConfirm getSellOrderDetail(String orderId) throws ApiException {
        String[] args = { "order_id", orderId };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/sell_order_detail/", args, this.session);
        System.out.println("sellOrderDetail>>>>" + json);
        return new OrderConfirm(json);
    }

    /**
     * The goods id goes as a parameter; the detail, agree and refuse calls all answer with
     * RecoveryResult.
     */
    public RecoveryResult getRecoveryDetail(int goodsId) throws ApiException {
        String[] args = { "goods_id", String.valueOf(goodsId) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/recovery/detail/", args, this.session);
        return new RecoveryResult(json);
    }

    /**
     * Sends a GET to the path that payOrderBalance posts to; both return OrderResult.
     */
    public OrderResult getOrderBalancePay(String orderId) throws ApiException {
        String[] args = { "order_id", orderId };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/order/balance_pay/", args, this.session);
        return new OrderResult(json);
    }

    /**
     * Agreement is sent with a GET, like refuseRecovery; only goods_id is passed.
     */
    public RecoveryResult agreeRecovery(int goodsId) throws ApiException {
        String[] args = { "goods_id", String.valueOf(goodsId) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/recovery/agree/", args, this.session);
        return new RecoveryResult(json);
    }

    public OrderResult payOrderBalance(String orderId) throws ApiException {
        String[] args = { "order_id", orderId };
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/order/balance_pay/", args, this.session);
        return new OrderResult(json);
    }

    /**
     * Same request shape as agreeRecovery on the refuse path.
     */
    public RecoveryResult refuseRecovery(int goodsId) throws ApiException {
        String[] args = { "goods_id", String.valueOf(goodsId) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/recovery/refuse/", args, this.session);
        return new RecoveryResult(json);
    }

    public CouponListResult activateCoupon(String activationCode) throws ApiException {
        // The code is sent as the form value coupon_code, not in the path.
        String[] args = { "coupon_code", activationCode };
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/activate_coupon/", args, this.session);
        return new CouponListResult(json);
    }

    public CouponListResult activateOrderCoupon(String orderId) throws ApiException {
        // Only order_id is sent; the answer uses the same CouponListResult as the other activation
        // calls.
        String[] args = { "order_id", orderId };
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/activate_order_coupon/", args, this.session);
        return new CouponListResult(json);
    }

    public boolean shareGainActivate(int goodsId) throws ApiException {
        String[] args = { "goods_id", String.valueOf(goodsId) };
        Map json = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/goods_ms_activate_share_gain/", args,
            this.session);
        // Only the status flag is read, and the rest of the answer is dropped.
        return JsonReader.getBoolean(json, "status");
    }

    public DownloadStream openDownload(String url) throws ApiException {
        // Unlike every other call, url is used as the full address rather than being appended to
        // the API server, and no parameters are added.
        final RequestPair pair = JsonReader.requestUrl(Method.GET, url, null, this.session);
        // The returned stream now owns the live request; writeTo or close must be called to abort
        // it. If construction fails, the constructor aborts the request itself.
        return new DownloadStream(pair.request, pair.response);
    }

    public TaskListPage getTaskList(int page) throws ApiException {
        String[] args = { "page", String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/renwu/list/", args, this.session);
        return new TaskListPage(json);
    }

    public BalanceTransPage getBalanceTransactions(int page) throws ApiException {
        String[] args = { "page", String.valueOf(page) };
        Map json = (Map) JsonReader.request(Method.GET, session.getApiServer(), "api/bal_trans/", args, this.session);
        return new BalanceTransPage(json);
    }

    public String deleteAddress(int id) throws ApiException {
        String[] args = { "addr_id", String.valueOf(id) };
        Map map = (Map) JsonReader.request(Method.POST, session.getApiServer(), "api/addr_del/", args, this.session);
        boolean status = JsonReader.getBoolean(map, "status");
        if (status) {
            return null;
        }
        return (String) map.get("message");
    }

    /**
     * Copies the two fields out of the WeChat answer when constructed, so later changes to the map
     * do not affect it.
     */
    public static final class WxCredential {
        private final String openId;
        private final String accessToken;

        WxCredential(Map json) {
            openId = (String) json.get("openid");
            accessToken = (String) json.get("access_token");
        }

        public String getOpenId() {
            return openId;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }

    public static final class WxUserInfo {
        /**
         * Keeps a reference to the answer map; each getter reads and casts its field on every call
         * rather than caching it.
         */
        private final Map json;

        WxUserInfo(Map json) {
            this.json = json;
        }

        public String getUnionId() {
            return (String) json.get("unionid");
        }

        public String getHeadImage() {
            return (String) json.get("headimgurl");
        }

        public String getNickname() {
            return (String) json.get("nickname");
        }

        public String getCountry() {
            return (String) json.get("country");
        }

        public int getSex() {
            // sex is read through JsonReader.getInt, so a numeric JSON value is accepted where the
            // string getters would fail their cast.
            return JsonReader.getInt(json, "sex");
        }

        public String getProvince() {
            return (String) json.get("province");
        }

        public String getCity() {
            return (String) json.get("city");
        }
    }

    /**
     * The credentials a login answers with; Settings keeps them. expires_in is in seconds.
     */
    public static final class LoginResult {
        private final String accessToken;
        private final String refreshToken;
        private final long expiresIn;
        /**
         * A set, so duplicate cookie strings in the answer are stored once. The getter returns
         * this same mutable set.
         */
        private final Set<String> cookies = new HashSet<String>();

        public LoginResult(Map json) {
            accessToken = (String) json.get("access_token");
            refreshToken = (String) json.get("refresh_token");
            // expires_in is read as a long through JsonReader.getLong, matching the getExpiresIn
            // type.
            expiresIn = JsonReader.getLong(json, "expires_in");
            Object list = json.get("cookies");
            // cookies is optional: when missing or not an array, the set stays empty. Each entry
            // goes through String.valueOf, so a JSON null entry becomes the text "null".
            if (list instanceof JSONArray) {
                for (Object cookie : (JSONArray) list) {
                    cookies.add(String.valueOf(cookie));
                }
            }
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public long getExpiresIn() {
            return expiresIn;
        }

        public Set<String> getCookies() {
            return cookies;
        }
    }

    /**
     * Carries the request together with its response so that DownloadStream can later abort the
     * request to release the connection.
     */
    public static final class RequestPair {
        public final HttpUriRequest request;
        public final HttpResponse response;

        protected RequestPair(HttpUriRequest request, HttpResponse response) {
            this.request = request;
            this.response = response;
        }
    }

    /**
     * Holds metadata of a download response. Construction fails rather than leave the length
     * unknown, so getContentLength() is always 0 or more.
     */
    public static final class ResponseInfo2 {
        private String contentType = null;
        /**
         * -1 marks "not yet known". The constructor either replaces it with a real length or
         * throws.
         */
        private long contentLength = -1L;
        private String charset = null; // may be null

        /**
         * Parses Content-Type by splitting on ';'. For example, "text/html; charset=UTF-8" gives
         * contentType "text/html" and charset "UTF-8", while "application/octet-stream" leaves
         * charset null. Only the segment after the first ';' is examined.
         */
        private ResponseInfo2(HttpResponse response) throws ApiException {
            this.contentLength = readContentLength(response);
            if (this.contentLength == -1L) {
                throw new ContentSizeException("Error determining file size.");
            }

            Header contentTypeHeader = response.getFirstHeader("Content-Type");
            if (contentTypeHeader != null) {
                String contentType = contentTypeHeader.getValue();
                if (contentType != null) {
                    String[] vals = contentType.split(";");
                    if (vals.length > 0) {
                        this.contentType = vals[0].trim();
                    }

                    if (vals.length > 1) {
                        vals = vals[1].split("=");
                        if (vals.length > 1) {
                            this.charset = vals[1].trim();
                        }
                    }
                }
            }
        }

        /**
         * HttpEntity.getContentLength reports a negative number when the length is unknown, and
         * every negative is folded into -1. The entity must be non-null, which DownloadStream
         * checks before building this.
         */
        private static long readContentLength(HttpResponse response) {
            HttpEntity entity = response.getEntity();
            long contentLength = entity.getContentLength();
            if (contentLength < 0L) {
                return -1;
            }
            return contentLength;
        }

        public final long getContentLength() {
            return contentLength;
        }
    }

    /**
     * Exposes the response body as an InputStream and ties its lifetime to the request: closing
     * aborts the request instead of draining the body.
     */
    public static class DownloadStream extends FilterInputStream {
        private final HttpUriRequest request;
        private final ResponseInfo2 info;

        public DownloadStream(HttpUriRequest request, HttpResponse response) throws ApiException {
            // super(null) is needed because getContent can throw. The inherited protected in field
            // is set afterwards, inside the try, so a failure can abort the request first.
            super(null);
            HttpEntity entity = response.getEntity();
            if (entity == null) {
                throw new ApiException("Didn't get entity from HttpResponse");
            }

            // Order matters: content is obtained before the headers are checked, and either
            // failure aborts the request so the connection is not left open.
            try {
                this.in = entity.getContent();
            } catch (IOException e) {
                request.abort();
                throw new DownloadException(e);
            }

            this.request = request;
            try {
                // A response of unknown length fails here as ContentSizeException, which is
                // rethrown unchanged after the abort.
                info = new ResponseInfo2(response);
            } catch (ApiException e) {
                request.abort();
                throw e;
            }
        }

        public ResponseInfo2 getResponseInfo() {
            return this.info;
        }

        /**
         * Copies in 4096-byte blocks, so a 10,000-byte body takes at least three reads. bytesTotal
         * comes from ResponseInfo2 and is therefore 0 or more.
         */
        public void writeTo(OutputStream destOutputStream, TickTimer timer) throws DownloadException,
            IncompleteDownloadException, NoSpaceException {
            long bytesFinished = 0L;
            long bytesTotal = this.info.getContentLength();

            BufferedOutputStream out = null;
            try {
                out = new BufferedOutputStream(destOutputStream);

                byte[] block = new byte[4096];
                int bytesRead;

                // time of the last progress report; 0 so the first block is always reported
                long nextUpdate = 0L;
                // read(block) goes through FilterInputStream to the entity stream, and only -1
                // ends the loop.
                while ((bytesRead = read(block)) >= 0) {
                    out.write(block, 0, bytesRead);

                    bytesFinished += bytesRead;

                    if (timer != null) {
                        long now = System.currentTimeMillis();
                        // A tick fires only when more than the interval has passed since the last
                        // one. With a 500 ms interval and blocks every 100 ms, every sixth block
                        // reports, so the last tick can show fewer bytes than the total.
                        if ((now - nextUpdate) > timer.getTickInterval()) {
                            nextUpdate = now;
                            timer.onTick(bytesFinished, bytesTotal);
                        }
                    }
                }

                // check how many bytes were downloaded vs. the bytes expected
                if (bytesTotal >= 0L && bytesFinished < bytesTotal) {
                    // A body shorter than the declared length fails with the count actually
                    // copied, and nothing is flushed.
                    throw new IncompleteDownloadException(bytesFinished);
                }

                // The buffer is flushed first and then the caller's stream, so that every byte
                // reaches the file descriptor before sync forces it to storage.
                out.flush();
                destOutputStream.flush();

                // A failed sync is swallowed, so a download whose byte count matched still counts
                // as complete.
                try {
                    // try to sync, but we may still get an exception
                    if (destOutputStream instanceof FileOutputStream) {
                        ((FileOutputStream) destOutputStream).getFD().sync();
                    }
                } catch (SyncFailedException ignore) {
                }
            } catch (IOException e) {
                // it could be no space on SD card, or something else;
                // this is the best we can tell.
                String msg = e.getMessage();
                // An IOException whose message starts with "No space", the platform's wording for
                // a full disk, becomes NoSpaceException; any other IOException reports the bytes
                // copied so far.
                if (msg != null && msg.startsWith("No space")) {
                    throw new NoSpaceException();
                }

                throw new IncompleteDownloadException(bytesFinished);
            } finally {
                // Closing the buffered wrapper also closes the caller's stream beneath it. Errors
                // while closing are ignored so they never replace the exception already being
                // thrown.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignore) {
                    }
                }

                if (destOutputStream != null) {
                    try {
                        destOutputStream.close();
                    } catch (IOException ignore) {
                    }
                }

                try {
                    // Aborts the request on every path, so a DownloadStream can be written only
                    // once.
                    this.close();
                } catch (IOException ignore) {
                }
            }
        }

        /**
         * Closes the download stream by aborting the underlying request.
         */
        @Override
        public void close() throws IOException {
            // Because in.close() is never called, any unread rest of the body is discarded by
            // aborting the connection rather than being read to the end.
            this.request.abort();
        }
    }
}
