/*
 * Fills a product detail page from a ProductDetail. The constructor looks up every view once, and
 * bind writes the name, price, mall, brand and measurement sections and passes the colors to a
 * ColorSelector. Choosing a color calls onColorSelected, which rebuilds the image pager from that
 * color's images. The mall section expands and collapses through listeners in this package and an
 * ExpandAnimator. They share this holder's mallInfoMain, mallInfoSub, mallArrow, expandHelper,
 * expandedHeight and fullHeight fields. A product must be stored before any color callback,
 * because the callback reads it.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.ImagePageAdapter;
import com.ixronex.liangyihui.activities.haitao.HeightScroller;
import com.ixronex.liangyihui.b.a.cart.Brand;
import com.ixronex.liangyihui.b.a.cart.Mall;
import com.ixronex.liangyihui.b.a.cart.PriceInfo;
import com.ixronex.liangyihui.b.a.cart.ProductDetail;
import com.ixronex.liangyihui.base.views.RectFrameLayout;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.views.pagerindicator.CirclePageIndicator;

import java.util.List;

public class ProductDetailHolder implements ColorSelector.ColorSelectListener {

    /**
     * Package-visible so the image click listener can start the viewer activity from it.
     */
    final Context context;

    private final LayoutInflater inflater;
    private final ImageLoaderManager imageLoader;

    /**
     * Set by bind and read by onColorSelected to find each color's images.
     */
    private ProductDetail product;

    // Views
    private ColorSelector colorSelector;

    private View detailLayout;
    private LinearLayout detailInfoLayout;
    private TextView goodsName;

    private View discountLayout;
    private TextView reduceValue;
    private TextView discountValue;
    private TextView priceSell;
    private TextView priceOri;
    private TextView priceSub;

    private ImageView mallIcon;
    private TextView mallName;
    private TextView policyTitle1;
    private TextView policyTitle2;
    private TextView policyTitle3;

    private ImageView brandIcon;
    private TextView brandName;
    private TextView brandInfo;

    // Mall impl
    View mallInfoMain;
    /**
     * Main is the short mall summary and sub the detailed policy list; the listeners show one at a
     * time, switching to sub before expanding and back to main after collapsing.
     */
    View mallInfoSub;
    private View mallSubFirstLine;
    private View mallSubSecondLine;
    private View mallSubThirdLine;
    private TextView policyTitle1Sub;
    private TextView policyInfo1Sub;
    private TextView policyTitle2Sub;
    private TextView policyInfo2Sub;
    private TextView policyTitle3Sub;
    private TextView policyInfo3Sub;
    ImageView mallArrow;
    /**
     * Created in bindMall for the sub view, so the mall expand and collapse listeners exist only
     * after bind.
     */
    HeightScroller expandHelper;
    /**
     * Height of the main view, taken on the first expand click; zero until then.
     */
    int expandedHeight;
    /**
     * Laid-out height of the sub view, measured once before the first expand; zero means it still
     * has to be measured.
     */
    int fullHeight;

    /**
     * Shared by every holder: the mall arrow turns from 0 to 180 degrees on expand and back on
     * collapse, over 150 ms about its centre, and fill-after keeps the final angle.
     */
    static final RotateAnimation expandAnimation;
    static final RotateAnimation collapseAnimation;
    private static final Interpolator linearInterpolator = new LinearInterpolator();
    static {
        expandAnimation = new RotateAnimation(0.0f, 180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        expandAnimation.setInterpolator(linearInterpolator);
        expandAnimation.setDuration(150);
        expandAnimation.setFillAfter(true);

        collapseAnimation = new RotateAnimation(180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        collapseAnimation.setInterpolator(linearInterpolator);
        collapseAnimation.setDuration(150);
        collapseAnimation.setFillAfter(true);
    }

    // View holders for description
    private TextView detailDesc;

    private RectFrameLayout imagePagerContainer;
    /**
     * Package-visible so the image click listener can read the current page.
     */
    ViewPager imagePager;
    private CirclePageIndicator pageIndicator;
    private View recommendLayout;

    /**
     * containerSize may be null, in which case no ratio is set here; bind can still set one from
     * the product's image size.
     */
    public ProductDetailHolder(Context ctx, View parent, ProductDetail.ImageSize containerSize) {
        this.context = ctx;
        this.imageLoader = ImageLoaderManager.getInstance();
        this.inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        colorSelector = new ColorSelector(this, (LinearLayout)(parent.findViewById(R.id.color_layout)), inflater);
        detailLayout = parent.findViewById(R.id.detail_layout);

        detailInfoLayout = (LinearLayout)parent.findViewById(R.id.detail_info_layout);
        goodsName = (TextView)parent.findViewById(R.id.goods_name);

        discountLayout = parent.findViewById(R.id.discount_layout);
        reduceValue = (TextView)parent.findViewById(R.id.reduce_value);
        discountValue = (TextView)parent.findViewById(R.id.discount_value);
        priceSell = (TextView)parent.findViewById(R.id.price_sell);

        priceOri = (TextView)parent.findViewById(R.id.price_ori);
        // setFlags replaces the paint's flags, leaving only strike-through and anti-aliasing on
        // the original price.
        priceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        priceSub = (TextView)parent.findViewById(R.id.price_sub);
        mallIcon = (ImageView)parent.findViewById(R.id.mall_icon);
        mallName = (TextView)parent.findViewById(R.id.mall_name);

        policyTitle1 = (TextView)parent.findViewById(R.id.policy_title_1);
        policyTitle2 = (TextView)parent.findViewById(R.id.policy_title_2);
        policyTitle3 = (TextView)parent.findViewById(R.id.policy_title_3);
        brandIcon = (ImageView)parent.findViewById(R.id.brand_icon);
        brandName = (TextView)parent.findViewById(R.id.brand_name);
        brandInfo = (TextView)parent.findViewById(R.id.brand_info);
        parent.findViewById(R.id.mall_remind).setOnClickListener(new MallRemindClickListener(this, ctx));

        // Mall sub-details
        mallInfoMain = parent.findViewById(R.id.mall_info_main);
        mallInfoSub = parent.findViewById(R.id.mall_info_sub);
        mallSubFirstLine = parent.findViewById(R.id.mall_sub_first_line);
        mallSubSecondLine = parent.findViewById(R.id.mall_sub_second_line);
        mallSubThirdLine = parent.findViewById(R.id.mall_sub_third_line);
        policyTitle1Sub = (TextView)parent.findViewById(R.id.policy_title_1_sub);
        policyInfo1Sub = (TextView)parent.findViewById(R.id.policy_info_1_sub);
        policyTitle2Sub = (TextView)parent.findViewById(R.id.policy_title_2_sub);
        policyInfo2Sub = (TextView)parent.findViewById(R.id.policy_info_2_sub);
        policyTitle3Sub = (TextView)parent.findViewById(R.id.policy_title_3_sub);
        policyInfo3Sub = (TextView)parent.findViewById(R.id.policy_info_3_sub);
        mallArrow = (ImageView)parent.findViewById(R.id.mall_arrow);

        detailDesc = (TextView)parent.findViewById(R.id.detail_desc);

        imagePagerContainer = (RectFrameLayout)parent.findViewById(R.id.image_pager_container);
        if (containerSize != null) {
            imagePagerContainer.setRatio(containerSize.getRatio());
        }
        imagePager = (ViewPager)parent.findViewById(R.id.view_pager);
        pageIndicator = (CirclePageIndicator)parent.findViewById(R.id.page_indicator);

        recommendLayout = parent.findViewById(R.id.recommend_layout);
    }

    private void bindShop(final Brand brand) {
        this.imageLoader.displayLowQualityImage(brand.logo, this.brandIcon, new SimpleImageLoadingListener());
        this.brandName.setText(brand.name);
        this.brandInfo.setText(brand.desc);
    }

    private void bindMall(Mall mall) {
        this.imageLoader.displayLowQualityImage(mall.countryLogo, this.mallIcon, new SimpleImageLoadingListener());
        this.mallName.setText(mall.title);

        // At most three policies are shown and any further ones are ignored. Each fills both its
        // summary title and its detailed title and content. The second and third rows are made
        // visible only when their policy exists, so with two policies the third title and detail
        // line keep whatever visibility they already had.
        int size = mall.policies.size();
        Mall.Policy policy;
        if (size > 0) {
            policy = mall.policies.get(0);
            this.policyTitle1.setText(policy.title);
            this.policyTitle1Sub.setText(policy.title);
            this.policyInfo1Sub.setText(policy.content);
        }

        if (size > 1) {
            policy = mall.policies.get(1);
            this.policyTitle2.setText(policy.title);
            this.policyTitle2Sub.setText(policy.title);
            this.policyInfo2Sub.setText(policy.content);
            this.policyTitle2.setVisibility(View.VISIBLE);
            this.mallSubSecondLine.setVisibility(View.VISIBLE);
            this.policyInfo2Sub.setVisibility(View.VISIBLE);
        }

        if (size > 2) {
            policy = mall.policies.get(2);
            this.policyTitle3.setText(policy.title);
            this.policyTitle3Sub.setText(policy.title);
            this.policyInfo3Sub.setText(policy.content);
            this.policyTitle3.setVisibility(View.VISIBLE);
            this.mallSubThirdLine.setVisibility(View.VISIBLE);
            this.policyInfo3Sub.setVisibility(View.VISIBLE);
        }

        // 初始化控件
        this.expandHelper = new ExpandAnimator(this, this.mallInfoSub);
        this.mallInfoMain.setOnClickListener(new MallInfoClickListener(this));
        this.mallSubFirstLine.setOnClickListener(new CollapseClickListener(this));
    }

    /**
     * A null value hides the whole detail section; otherwise each row becomes a key/value line,
     * with a 1px divider between consecutive rows.
     */
    private void bindDescription(ProductDetail.Measurements details) {
        if(details == null) {
            this.detailLayout.setVisibility(View.GONE);
        } else {
            this.detailDesc.setText(details.title);
            List<ProductDetail.Measurements.MeasurementEntry> rows = details.rows;

            final int size = rows.size();
            int i = 0;

            // Resolved once outside the loop and reused for every divider.
            int dividerColor = this.context.getResources().getColor(R.color.ht_detail_line_color);

            for(ProductDetail.Measurements.MeasurementEntry item : rows) {
                View row = this.inflater.inflate(R.layout.ht_spu_detail_info_item, null);

                TextView nameView = (TextView)row.findViewById(R.id.title);
                TextView valueView = (TextView)row.findViewById(R.id.value);

                nameView.setText(item.key);
                valueView.setText(item.value);
                this.detailInfoLayout.addView(row);

                // No divider follows the last row: with size 3 one is added only for i = 0 and i =
                // 1.
                if(i != (size - 1)) {
                    View divider = new View(this.context);
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    divider.setLayoutParams(params);
                    divider.setBackgroundColor(dividerColor);
                    this.detailInfoLayout.addView(divider); 
                }
                i ++;
            }
        }
    }


    public void hideRecommend() {
        this.recommendLayout.setVisibility(View.GONE);
    }

    /**
     * A null price hides the discount block and leaves the price texts as they were.
     */
    public void bindPrice(PriceInfo price) {
        if(price != null) {
            this.priceSell.setText("" +price.sellPriceCn);
            this.priceOri.setText("" +price.oriPriceCn);
        }

        // The discount block appears only for 0 < discount < 100; discount 85 shows as 8.5, and
        // the reduction is the original price minus the selling price.
        if(price == null || price.discount <= 0 || price.discount >= 100) {
            this.discountLayout.setVisibility(View.GONE);
        } else {
            this.discountLayout.setVisibility(View.VISIBLE);
            this.discountValue.setText(String.valueOf(price.discount / 10f));
            this.reduceValue.setText(String.valueOf(price.oriPriceCn - price.sellPriceCn));
        }
    }

    public void bind(final ProductDetail model) {
        this.product = model;

        // Must stay after product is assigned: setColors reports the first color at once, and
        // onColorSelected reads product.colorImages.
        this.colorSelector.setColors(model.colorNames);

        final ProductDetail.ImageSize size = model.imgSize;
        // A product image size overrides the ratio given to the constructor; without one, that
        // ratio stays.
        if (size != null) {
            this.imagePagerContainer.setRatio(size.getRatio());
        }

        this.goodsName.setText(model.name);
        // 价格
        this.bindPrice(model.priceDetails);

        // 商城
        this.bindMall(model.mall);

        // 品牌店家
        this.bindShop(model.brand);

        this.bindDescription(model.measurements);
    }


    @Override
    public void onColorSelected(String color) {
        // A color with no image list, or an empty one, leaves the pager showing the previous
        // images.
        List<String> images = this.product.colorImages.get(color);
        if(images != null && images.size() > 0) {
            // The same array feeds the adapter and the click listener, so the viewer opens on the
            // images this pager shows.
            String[] shortenImages = new String[images.size()];
            images.toArray(shortenImages);

            ImagePageAdapter adapter = new ImagePageAdapter(context, shortenImages, false, new ImageOpenListener(this, shortenImages));
            imagePager.setAdapter(adapter);

            // hide indicator if single image
            if(shortenImages.length <= 1) {
                pageIndicator.setVisibility(View.GONE);
            } else {
                pageIndicator.setViewPager(imagePager);
                pageIndicator.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the price details of the given product are rebound; null is ignored.
     */
    public void bindBrand(ProductDetail brand) {
        // bind single field
        if(brand != null)
            bindPrice(brand.priceDetails);
    }
}
