/*
 * Shows the selling standards page: it fills four text views with HTML string resources, rendered
 * as styled text, and wires the all-brands button to its click listener. It also declares
 * OnAllBrandsListener, a callback for the all-brands tap.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseFragment;

public class SellStandardFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sell_standard_fragment_screen, container, false);
        ((TextView) view.findViewById(R.id.brand_info_1)).setText(Html.fromHtml(getString(R.string.sell_standard_brand_info_1)));
        ((TextView) view.findViewById(R.id.brand_info_2)).setText(Html.fromHtml(getString(R.string.sell_standard_brand_info_2)));
        ((TextView) view.findViewById(R.id.cate_info_1)).setText(Html.fromHtml(getString(R.string.sell_standard_cate_info_1)));
        ((TextView) view.findViewById(R.id.cate_info_2)).setText(Html.fromHtml(getString(R.string.sell_standard_cate_info_2)));
        ((Button) view.findViewById(R.id.standard_all_brand_button)).setOnClickListener(new StandardAllBrandClickListener(this));
        return view;
    }

    public interface OnAllBrandsListener {
        void onAllBrandsClick();
    }
}
