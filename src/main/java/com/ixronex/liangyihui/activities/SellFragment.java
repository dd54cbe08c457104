/*
 * Shows the "我要售卖" selling guide: a title bar, a horizontal list of four selling steps, and
 * buttons, each with its own click listener. onCreate reads the "from_tab" argument into fromTab
 * before onCreateView runs. onCreateView then hides the back area when fromTab is true and
 * otherwise makes it navigate back. onResume and onPause bracket the "tab_sell" page for
 * analytics.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.adapters.StepListAdapter;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.views.SaleHorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class SellFragment extends BaseFragment {

    /**
     * Read from the "from_tab" argument in onCreate. It is false when there are no arguments,
     * which leaves the back button visible.
     */
    protected boolean fromTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sell_fragment_screen, container, false);
        ((TextView) view.findViewById(R.id.title_text)).setText("我要售卖");
        View titleLeftLayout = view.findViewById(R.id.title_left_layout);
        // Relies on onCreate having already set fromTab. When the area is hidden it gets no click
        // listener.
        if (fromTab) {
            titleLeftLayout.setVisibility(View.GONE);
        } else {
            titleLeftLayout.setOnClickListener(new BackClickListener(this));
        }
        SaleHorizontalListView stepList = (SaleHorizontalListView) view.findViewById(R.id.step_list);
        // Each StepItem holds a title, a description and an icon. SaleHorizontalListView shows
        // them in the order they are added here, from getting the kit to getting paid.
        List<StepListAdapter.StepItem> steps = new ArrayList<StepListAdapter.StepItem>();
        steps.add(new StepListAdapter.StepItem("获取售卖套件", "在线下单，星选坊电话确认后,免费发出售卖套件给您 ", R.mipmap.step_icon_1));
        steps.add(new StepListAdapter.StepItem("整理&邮寄宝贝", "使用收到的套件包装和邮寄待寄卖的宝贝给星选坊", R.mipmap.step_icon_2));
        steps.add(new StepListAdapter.StepItem("确认售卖价格", "星选坊鉴定后给出建议售价，您可以调整并确认价格", R.mipmap.step_icon_3));
        steps.add(new StepListAdapter.StepItem("获取付款", "宝贝上架后，如被卖出，则自动打款到您的微信钱包", R.mipmap.step_icon_4));
        // The adapter gets the step list built above, so adding or reordering steps only needs
        // changes to these add calls.
        StepListAdapter stepAdapter = new StepListAdapter(getActivity(), steps);
        stepList.setAdapter(stepAdapter);

        ((Button) view.findViewById(R.id.bind_btn)).setOnClickListener(new BindClickListener(this));
        ImageView bannerImage = (ImageView) view.findViewById(R.id.banner);

        view.findViewById(R.id.call_btn).setOnClickListener(new CallClickListener(this));

        ((Button) view.findViewById(R.id.standard_2)).setOnClickListener(new Standard2ClickListener(this));

        view.findViewById(R.id.brands_image).setOnClickListener(new BrandsImageClickListener(this));

        ((Button) view.findViewById(R.id.standard_brands)).setOnClickListener(new StandardBrandsClickListener(this));
        ((Button) view.findViewById(R.id.standard_1)).setOnClickListener(new Standard1ClickListener(this));
        ((Button) view.findViewById(R.id.standard_3)).setOnClickListener(new Standard3ClickListener(this));
        view.findViewById(R.id.bottom_layout).setOnClickListener(new BottomClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with trackPageEnd in onPause so time on this page is recorded per visit.
        com.analytics.agent.PageTracker.trackPageStart("tab_sell");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.analytics.agent.PageTracker.trackPageEnd("tab_sell");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments, as when SellActivity adds the fragment, fromTab keeps its default
        // false; getBoolean also gives false when the key is absent.
        if (args != null) {
            fromTab = args.getBoolean("from_tab");
        }
    }
}
