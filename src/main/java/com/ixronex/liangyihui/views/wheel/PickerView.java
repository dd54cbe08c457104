/*
 * Builds a full-screen dimmed FrameLayout with a bottom panel: a bar holding cancel and confirm
 * buttons above three equal-width wheels. show adds that layout to the activity's content view and
 * dismiss removes it. At first all three wheels share one adapter over the placeholder list.
 * setData gives the province wheel its own adapter from the tree's first level. setSelected looks
 * each name up in whatever adapter field is current when it runs, so the city and district lists
 * it searches are the ones held at that moment.
 */
package com.ixronex.liangyihui.views.wheel;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.common.DisplayUtils;
import com.ixronex.liangyihui.model.RegionTree;

import java.util.ArrayList;

/**
 * A region picker: province, city and district wheels in a panel over the bottom of the
 * activity. Each list starts with the "请选择" placeholder; moving a wheel refills the wheels to
 * its right, and the confirm button hands the three names to the RegionListener.
 */
public class PickerView<T extends RegionTree> {

    public interface RegionListener {
        void onRegionSelected(String province, String city, String district);
    }

    private final Activity activity;
    private final FrameLayout root;
    private final LinearLayout panel;
    /**
     * Tracks whether root is attached, so show and dismiss each act only once in a row.
     */
    private boolean showing;

    final WheelView provinceWheel;
    final WheelView cityWheel;
    final WheelView districtWheel;
    ArrayWheelAdapter<String> provinceAdapter;
    ArrayWheelAdapter<String> cityAdapter;
    ArrayWheelAdapter<String> districtAdapter;
    T areaData;
    String selectedProvince;
    String selectedCity;
    String selectedDistrict;
    /** What a wheel shows while the level to its left has nothing chosen. */
    final ArrayList<String> emptyList = new ArrayList<String>();
    RegionListener confirmListener;

    public PickerView(Activity activity) {
        this.activity = activity;
        // The placeholder is the list's only item, at index 0.
        emptyList.add("请选择");

        root = new FrameLayout(activity);
        root.setBackgroundColor(activity.getResources().getColor(R.color.bgColor_overlay));
        // A click on the dimmed area outside the panel closes the picker without a choice.
        root.setOnClickListener(new DismissClickListener(this));

        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(activity.getResources().getColor(R.color.white));
        // Clickable, so taps inside the panel are consumed and never reach the backdrop's dismiss
        // listener.
        panel.setClickable(true);
        root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setBackgroundColor(activity.getResources().getColor(R.color.pickerview_bg_topbar));
        topBar.addView(barButton("取消", new DismissClickListener(this)));
        View space = new View(activity);
        // Zero width with weight 1 pushes the two buttons to opposite ends of the bar.
        topBar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        topBar.addView(barButton("确定", new ConfirmClickListener(this)));
        panel.addView(topBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dpToPx(activity, 44)));

        LinearLayout wheels = new LinearLayout(activity);
        provinceWheel = addWheel(wheels, new ProvinceSelectListener(this));
        cityWheel = addWheel(wheels, new CitySelectListener(this));
        districtWheel = addWheel(wheels, new DistrictSelectListener(this));
        panel.addView(wheels);

        provinceAdapter = new ArrayWheelAdapter<String>(emptyList);
        // Until setData runs, all three wheels share the one placeholder adapter, so each shows
        // only the placeholder.
        cityAdapter = provinceAdapter;
        districtAdapter = provinceAdapter;
        provinceWheel.setAdapter(provinceAdapter);
        cityWheel.setAdapter(cityAdapter);
        districtWheel.setAdapter(districtAdapter);
    }

    private TextView barButton(String text, View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = DisplayUtils.dpToPx(activity, 16);
        button.setPadding(padding, 0, padding, 0);
        button.setTextColor(activity.getResources().getColor(R.color.pickerview_timebtn_nor));
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return button;
    }

    private WheelView addWheel(LinearLayout row, OnItemSelectedListener listener) {
        WheelView wheel = new WheelView(activity);
        wheel.setOnItemSelectedListener(listener);
        // Equal weights split the row's width into thirds.
        row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setOnSelectListener(RegionListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Fills the province wheel; the wheels start on the placeholder.
     */
    public void setData(T data) {
        areaData = data;
        // Only the province wheel is refilled here; the city and district adapter fields keep what
        // they held before.
        provinceAdapter = new ArrayWheelAdapter<String>(data.getFirstLevel());
        provinceWheel.setAdapter(provinceAdapter);
        provinceWheel.setCurrentItem(0);
    }

    /**
     * Turns the wheels to the given names; a name not in its list (or null) leaves that wheel on
     * the placeholder.
     */
    public void setSelected(String province, String city, String district) {
        // getItemIndex gives -1 for a missing or null name, and max turns that into 0. A province
        // not in the list leaves the wheel at index 0.
        provinceWheel.setCurrentItem(Math.max(0, provinceAdapter.getItemIndex(province)));
        // Looked up in whichever city adapter the field holds when this line runs.
        cityWheel.setCurrentItem(Math.max(0, cityAdapter.getItemIndex(city)));
        districtWheel.setCurrentItem(Math.max(0, districtAdapter.getItemIndex(district)));
    }

    public void show() {
        // Adding root again while it already has a parent would throw, so a second show does
        // nothing.
        if (showing) {
            return;
        }
        // The overlay goes into the activity's content frame, on top of its existing children.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(root, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // Only the panel is animated; the backdrop appears at once.
        panel.startAnimation(AnimationUtils.loadAnimation(activity,
                WheelAnimUtil.getPickerAnimation(Gravity.BOTTOM, true)));
        showing = true;
    }

    public void dismiss() {
        if (showing) {
            ((ViewGroup) root.getParent()).removeView(root);
            showing = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }
}
