/*
 * Shows the main detail page of one goods item from the goods, brand and reminder objects passed
 * in through newInstance. newInstance stores them in the argument Bundle, onCreate reads them
 * back, and onCreateView binds them to the inflated layout. That order matters: onCreate runs
 * before onCreateView, so goods must be non-null and must carry an images array, or binding
 * throws. Image pages, the detail button, the reminder row and brand loading each hand control to
 * their own helper objects.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.ImagePageAdapter;
import com.ixronex.liangyihui.data.model.BrandInfo;
import com.ixronex.liangyihui.data.model.GoodsDetail;
import com.ixronex.liangyihui.data.model.GoodsDetailResult;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.utils.AsyncUtils;
import com.ixronex.liangyihui.views.pagerindicator.CirclePageIndicator;

public class GoodsMainFragment extends BaseFragment {
    private static final String GOODS_TAG = "GOODS_TAG";
    private static final String BRAND_TAG = "BRAND_TAG";
    private static final String REMIND_TAG = "REMIND_TAG";
    /**
     * Filled from the arguments in onCreate. They are read, never written, once views exist.
     */
    GoodsDetail goods;
    BrandInfo brand;
    GoodsDetailResult.GoodsExtraInfo remind;
    ViewPager viewPager;
    private CirclePageIndicator pageIndicator;
    TextView brandText;
    private TextView sizeText;
    private ImagePageAdapter pagerAdapter;
    ImageView brandIcon;
    private TextView nameText;
    private TextView conditionText;

    private TextView detailInfo;

    private View remindLayout;

    private TextView remindTitle;

    /**
     * The values travel in the argument Bundle rather than through fields, so they survive when
     * the framework rebuilds the fragment. Each one must therefore be Serializable. brand and
     * remind may be null, and onCreateView tests for that.
     */
    public static GoodsMainFragment newInstance(GoodsDetail goods, BrandInfo brand, GoodsDetailResult.GoodsExtraInfo remind) {
        GoodsMainFragment fragment = new GoodsMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(GOODS_TAG, goods);
        bundle.putSerializable(BRAND_TAG, brand);
        bundle.putSerializable(REMIND_TAG, remind);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, which is why
     * the data goes through arguments.
     */
    public GoodsMainFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.goods_detail_main_screen, container, false);

        viewPager = (ViewPager) v.findViewById(R.id.view_pager);
        pageIndicator = (CirclePageIndicator) v.findViewById(R.id.page_indicator);
        v.findViewById(R.id.view_detail).setOnClickListener(new DetailClickListener(this));
        brandText = (TextView) v.findViewById(R.id.brand_text);
        brandIcon = (ImageView) v.findViewById(R.id.brand_icon);

        sizeText = (TextView) v.findViewById(R.id.size_text);
        nameText = (TextView) v.findViewById(R.id.name_text);
        conditionText = (TextView) v.findViewById(R.id.condition_text);

        // A null or empty size hides the label instead of leaving a blank gap.
        if (!TextUtils.isEmpty(goods.size)) {
            sizeText.setText(goods.size);
        } else {
            sizeText.setVisibility(View.GONE);
        }
        nameText.setText(goods.name);
        conditionText.setText(goods.condition);
        // Only conditionType 0 gets this background colour. Every other value keeps the layout's
        // default.
        if (goods.conditionType == 0) {
            conditionText.setBackgroundColor(getResources().getColor(R.color.like_new_color));
        }

        pagerAdapter = new ImagePageAdapter(getActivity(), goods.images, new ImageClickListener(this));
        viewPager.setAdapter(pagerAdapter);
        // With zero or one image there is nothing to page through, so the dots are hidden. With
        // three images, for example, the indicator is bound to the pager and shown.
        if (goods.images.length <= 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setViewPager(viewPager);
            pageIndicator.setVisibility(View.VISIBLE);
        }
        brandText.setText(goods.brandName);

        // Brand details are fetched off the main thread, and only when a brand was supplied.
        // Otherwise the brand name text alone is shown.
        if (brand != null) {
            AsyncUtils.runInBackground(new BrandLoadRunnable(this));
        }

        remindLayout = v.findViewById(R.id.detail_remind_layout);
        remindTitle = (TextView) v.findViewById(R.id.remind_title);
        // The reminder row is shown and made clickable only when reminder data was passed in and
        // the row is not already visible.
        if (remind != null && remindLayout.getVisibility() != View.VISIBLE) {
            remindLayout.setVisibility(View.VISIBLE);
            remindTitle.setText(remind.title);
            remindLayout.setOnClickListener(new RemindClickListener(this));
        }

        detailInfo = (TextView) v.findViewById(R.id.detail_info);
        detailInfo.setText(goods.detailInfo);

        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        goods = (GoodsDetail) bundle.get(GOODS_TAG);
        brand = (BrandInfo) bundle.get(BRAND_TAG);
        remind = (GoodsDetailResult.GoodsExtraInfo) bundle.get(REMIND_TAG);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
