/*
 * Fills a product detail screen from a ProductDetail: the constructor finds each child view once,
 * then bindGoods sets images, name, prices, seller, brand, parameter rows and policy text. Taps
 * and background loading go to small helper classes that read this object's package-visible
 * fields. The mall-info panel switches between a compact main view and a taller sub view. Its two
 * lazily measured heights, and the MallInfoCollapser built in bindPrice, are shared by the expand,
 * pre-draw and collapse helpers.
 */
package com.ixronex.liangyihui.activities.detail;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.content.Context;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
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
import com.ixronex.liangyihui.base.views.RectFrameLayout;
import com.ixronex.liangyihui.views.pagerindicator.CirclePageIndicator;
import com.ixronex.liangyihui.manager.ImageLoaderManager;
import com.ixronex.liangyihui.utils.ThreadHelper;
import com.ixronex.liangyihui.model.Brand;
import com.ixronex.liangyihui.model.ImageSize;
import com.ixronex.liangyihui.model.ProductDetailResponse.ProductDetail;
import com.ixronex.liangyihui.model.ProductDetailResponse.ProductDetail.ProductParams;
import com.ixronex.liangyihui.model.ProductDetailResponse.ProductDetail.ProductParams.ProductParam;
import com.ixronex.liangyihui.model.UserProfile;

import java.util.List;

public class GoodsDetailView {
    
    /**
     * Declared above the static block so it is initialized before that block hands it to both
     * arrow animations.
     */
    private static final Interpolator interpolator = new LinearInterpolator();

	private LinearLayout detailInfoLayout;
	private TextView goodsNameText;
	private View discountLayout;
	private TextView reduceValueText;
	private TextView discountValueText;
	private TextView sellPriceText;
	private TextView originalPriceText;
	private TextView sellerNameText;
	private TextView sellerInfoText;
	private TextView sellerDescText;
	private TextView sellerAuthedText;
	private ImageView brandIconView;
	private TextView brandNameText;
	private TextView brandInfoText;
	private TextView buyRemindText;
	private TextView policyTitle1Text;
	private TextView policyTitle2Text;
	private TextView policyTitle3Text;
    private View mallSubFirstLineView;
    private View mallSubSecondLineView;
    private View mallSubThirdLineView;
    private TextView policyTitle1SubText;
    private TextView policyTitle2SubText;
    private TextView policyInfo1SubText;
    private TextView policyInfo2SubText;
    private TextView policyTitle3SubText;
    private TextView policyInfo3SubText;
    private TextView detailDescText;
    private RectFrameLayout imagePagerContainer;
    private CirclePageIndicator pageIndicator;
    private View recommendLayout;
    private TextView typeText;
    private View sellerLayout;
    private View dealDescLayout;
    private View dealProgressLayout;

    private final LayoutInflater inflater;
    private final ImageLoaderManager imageLoader;
    /**
     * Used to inflate rows, resolve colors and start activities; the click helpers read it
     * directly.
     */
    final Context context;
    private ProductDetail goodsInfo;
    ImageView sellerAvatarView;
    
    ViewPager imagePager;
    View mallInfoSubView;
    View mallInfoMainView;
    ImageView mallArrowView;
    
    /**
     * Created in bindPrice and driven by the expand, pre-draw and collapse helpers.
     */
    HeightScroller mallInfoCollapser;
    /**
     * Height of the compact main view; stays 0 until the first expand measures it.
     */
    int mallInfoHeight;
    /**
     * Height of the expanded sub view; stays 0 until PreDrawExpandListener measures it on the
     * first expand.
     */
    int mallInfoExpandedHeight;

	/**
	 * A non-null imageSize sets the image area's ratio early, and bindGoods may replace it with
	 * the product's own size.
	 */
	public GoodsDetailView(Context context, View view, ImageSize imageSize) {
		this.context = context;
		this.imageLoader = ImageLoaderManager.getInstance();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		detailInfoLayout = (LinearLayout) view.findViewById(R.id.detail_info_layout);
		goodsNameText = (TextView) view.findViewById(R.id.goods_name);
	    discountLayout = view.findViewById(R.id.discount_layout);
		reduceValueText = (TextView) view.findViewById(R.id.reduce_value);
		discountValueText = (TextView) view.findViewById(R.id.discount_value);
		sellPriceText = (TextView) view.findViewById(R.id.price_sell);
		originalPriceText = (TextView) view.findViewById(R.id.price_ori);
		// setFlags replaces the paint's flags, so anti-aliasing is set again alongside the
		// strike-through on the original price.
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);

		sellerAvatarView = (ImageView) view.findViewById(R.id.fromuser_headimg);
		sellerNameText = (TextView) view.findViewById(R.id.fromuser_name);
		sellerInfoText = (TextView) view.findViewById(R.id.fromuser_info);
		sellerDescText = (TextView) view.findViewById(R.id.fromuser_desc);
		sellerAuthedText = (TextView) view.findViewById(R.id.fromuser_authed);

		brandIconView = (ImageView) view.findViewById(R.id.brand_icon);
		brandNameText = (TextView) view.findViewById(R.id.brand_name);
		brandInfoText = (TextView) view.findViewById(R.id.brand_info);
		buyRemindText = (TextView) view.findViewById(R.id.buy_remind);

		mallInfoMainView = view.findViewById(R.id.mall_info_main);
		mallInfoSubView = view.findViewById(R.id.mall_info_sub);

		policyTitle1Text = (TextView) view.findViewById(R.id.policy_title_1);
		policyTitle2Text = (TextView) view.findViewById(R.id.policy_title_2);
		policyTitle3Text = (TextView) view.findViewById(R.id.policy_title_3);
		mallSubFirstLineView = view.findViewById(R.id.mall_sub_first_line);
        mallSubSecondLineView = view.findViewById(R.id.mall_sub_second_line);
        mallSubThirdLineView = view.findViewById(R.id.mall_sub_third_line);
        policyTitle1SubText = (TextView) view.findViewById(R.id.policy_title_1_sub);
        policyInfo1SubText = (TextView) view.findViewById(R.id.policy_info_1_sub);
        policyTitle2SubText = (TextView) view.findViewById(R.id.policy_title_2_sub);
        policyInfo2SubText = (TextView) view.findViewById(R.id.policy_info_2_sub);
        policyTitle3SubText = (TextView) view.findViewById(R.id.policy_title_3_sub);
        policyInfo3SubText = (TextView) view.findViewById(R.id.policy_info_3_sub);
        mallArrowView = (ImageView) view.findViewById(R.id.mall_arrow);
        
		detailDescText = (TextView) view.findViewById(R.id.detail_desc);
		imagePagerContainer = (RectFrameLayout) view.findViewById(R.id.image_pager_container);
		if (imageSize != null)  {
		    imagePagerContainer.setRatio(imageSize.ratio());
		}
		imagePager = (ViewPager) view.findViewById(R.id.view_pager);
		pageIndicator = (CirclePageIndicator) view.findViewById(R.id.page_indicator);

		recommendLayout = view.findViewById(R.id.recommend_layout);
		typeText = (TextView) view.findViewById(R.id.type_text);
		sellerLayout = view.findViewById(R.id.fromuser_layout);
		dealDescLayout = view.findViewById(R.id.deal_desc_layout);
		dealProgressLayout = view.findViewById(R.id.deal_progress_layout);
	}

	/**
	 * Assumes a non-null brand; the logo goes through the low-quality image path with a listener
	 * that adds no handling.
	 */
	private void bindBrand(Brand brand) {
		imageLoader.displayLowQualityImage(brand.logoUrl, brandIconView, new SimpleImageLoadingListener());
		brandNameText.setText(brand.name);
		brandInfoText.setText(brand.description);
	}

	/**
	 * With a null seller the whole section is left as laid out, including its click listener.
	 */
	private void bindSeller(UserProfile seller, String desc) {
		if (seller != null) {
			sellerNameText.setText(seller.nickname);
			sellerDescText.setText(desc);

			// For example, publishCount 12 and soldCount 3 give 共发布了12件商品, 售出3件.
			sellerInfoText.setText("共发布了" + seller.publishCount + "件商品, "
							+ "售出" + seller.soldCount + "件");

			// The default image goes in first so it shows while the avatar loads, and stays if the
			// URL is empty or the load fails.
			sellerAvatarView.setImageResource(R.mipmap.people_friend_default);
			
			if (!TextUtils.isEmpty(seller.headimg)) {
                ThreadHelper.runOnBackgroundThread(new SellerAvatarLoader(this, seller));
			}
			// Only turned visible here; an unauthenticated seller keeps the layout's default
			// visibility.
			if (seller.authenticated) {
				sellerAuthedText.setVisibility(View.VISIBLE);
			}

			// Tapping anywhere in the seller section opens that seller's goods grid.
			sellerLayout.setOnClickListener(new UserGoodsClickListener(this, seller));
		}
	}

	/**
	 * A null params object leaves the section untouched; otherwise remind and params must be
	 * non-null, since both are dereferenced.
	 */
	private void bindDetailInfo(ProductParams detailInfo) {
		if (detailInfo != null) {
			detailDescText.setText(detailInfo.purityDesc);
			buyRemindText.setText(detailInfo.remind.title);
			buyRemindText.setOnClickListener(new BuyRemindClickListener(this, detailInfo));

			List<ProductParam> params = detailInfo.params;
			int size = params.size();
			int index = 0;
			int color = context.getResources().getColor(R.color.ht_detail_line_color);

			for (ProductParam info : params) {
				// Each row is inflated with no parent, then appended after whatever the layout
				// already holds.
				View itemView = inflater.inflate(R.layout.ht_spu_detail_info_item, null);
				TextView titleView = (TextView) itemView.findViewById(R.id.title);
				TextView valueView = (TextView) itemView.findViewById(R.id.value);
				titleView.setText(info.key);
				valueView.setText(info.value);
				detailInfoLayout.addView(itemView);

				// divider between rows, none after the last one
				if (index != size - 1) {
					// For 3 params the layout gains row, line, row, line, row: five children, each
					// line full width and 1 pixel tall.
					View lineView = new View(context);
					lineView.setLayoutParams(new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, 1));
					lineView.setBackgroundColor(color);
					detailInfoLayout.addView(lineView);
				}
				index++;
			}
		}
	}
	
	/**
	 * Prices are whole numbers prefixed with a yen sign. The discount truncates rather than
	 * rounds: a sell price of 123 against an original of 200 gives 12300 / 200 = 61.5, cut to 61
	 * and shown as 6.1, and the reduce text shows 77. bindGoods passes goods.showProcess as
	 * isSelf.
	 */
	public void bindPrice(long originalPrice, long sellPrice, boolean isSelf) {
        sellPriceText.setText("￥" + sellPrice);
        originalPriceText.setText("￥" + originalPrice);
        // discount on a scale of 10 with one decimal place; none without a positive original price
        discountValueText.setText(originalPrice > 0 ? String.valueOf(((int) ((float) (100L * sellPrice) / originalPrice)) / 10f) : "");
        reduceValueText.setText("￥" + String.valueOf(originalPrice - sellPrice));
        discountLayout.setVisibility(View.VISIBLE);
        // A new collapser over the sub view is made on each call, before the listeners below that
        // use it are attached.
        mallInfoCollapser = new MallInfoCollapser(this, mallInfoSubView);
        
        // The self variant swaps in its own first two titles and messages and hides the third
        // title, sub line and message; otherwise the layout's own policy text stays.
        if (isSelf)  {
            policyTitle1Text.setText(R.string.self_policy_title_1);
            policyTitle2Text.setText(R.string.self_policy_title_2);
            policyTitle3Text.setVisibility(View.GONE);
            policyTitle1SubText.setText(R.string.self_policy_title_1);
            policyTitle2SubText.setText(R.string.self_policy_title_2);
            policyInfo1SubText.setText(R.string.self_policy_message_1);
            policyInfo2SubText.setText(R.string.self_policy_message_2);
            mallSubThirdLineView.setVisibility(View.GONE);
            policyInfo3SubText.setVisibility(View.GONE);
        }
        // Tapping the main view expands the panel; tapping the first sub line collapses it.
        mallInfoMainView.setOnClickListener(new MallInfoExpandListener(this));
        mallSubFirstLineView.setOnClickListener(new MallInfoCollapseListener(this));
	}

	/**
	 * Fills every section in a fixed order; goods and its brand must be non-null, while a null
	 * seller or params only leaves that section unfilled.
	 */
	public void bindGoods(ProductDetail goods) {
		goodsInfo = goods;
		// The product's own image size, when present, overrides the ratio set in the constructor.
		ImageSize imgSize = goodsInfo.imgSize;
        if (imgSize != null) {
            imagePagerContainer.setRatio(imgSize.ratio());
        }
        final String[] pics = goods.pics;
		// The click handler gets the same pics array and does nothing when it is null.
		ImagePageAdapter adapter = new ImagePageAdapter(context, pics, false, new ImageClickAdapter(this, pics));
		imagePager.setAdapter(adapter);
		// The dot indicator appears only with two or more images; with none or one it is hidden.
		if (pics != null && pics.length > 1) {
		    pageIndicator.setViewPager(imagePager);
		    pageIndicator.setVisibility(View.VISIBLE);
		} else {
		    pageIndicator.setVisibility(View.GONE);
		}

		// The condition label goes in corner brackets before the name, so condition A and name B
		// give 【A】B.
		goodsNameText.setText("【" +  goods.conditionDis + "】" +  goodsInfo.name);

		// showProcess serves both as bindPrice's isSelf flag and, further down, as the switch
		// between the progress and description layouts.
		bindPrice(goods.originalPrice, goods.sellPrice, goods.showProcess);
		bindSeller(goods.fromUser, goods.publisherDesc);
		bindBrand(goods.brand);
		bindDetailInfo(goods.params);
		if (!TextUtils.isEmpty(goods.typeDis)) {
		    typeText.setText(goods.typeDis);
		    typeText.setVisibility(View.VISIBLE);
		}
		// Exactly one of the progress and description layouts is visible after binding.
		if (goods.showProcess) {
	           dealProgressLayout.setVisibility(View.VISIBLE);
	           dealDescLayout.setVisibility(View.GONE);
		} else {
		   dealProgressLayout.setVisibility(View.GONE);
           dealDescLayout.setVisibility(View.VISIBLE);
		}
	}
	
    /**
     * Shared by every instance; both rotate the arrow 180 degrees about its center, in opposite
     * directions.
     */
    static final RotateAnimation expandArrowAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    static final RotateAnimation collapseArrowAnimation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
    
    static {
        // fillAfter keeps the arrow at its end angle, so after expanding it stays turned until the
        // collapse animation turns it back; both last 150 ms.
        expandArrowAnimation.setInterpolator(interpolator);
        expandArrowAnimation.setDuration(150);
        expandArrowAnimation.setFillAfter(true);
        collapseArrowAnimation.setInterpolator(interpolator);
        collapseArrowAnimation.setDuration(150);
        collapseArrowAnimation.setFillAfter(true);
    }
    
}
