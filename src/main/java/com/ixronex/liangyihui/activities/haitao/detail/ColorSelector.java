/*
 * Builds one checkable button per color in a LinearLayout, tracks which one is selected and
 * reports each new choice to a ColorSelectListener. setColors creates the buttons, registers this
 * object as their check listener and selects the first. onCheckedChanged then moves the selection
 * as buttons become checked. Each button's tag holds its color key, and that key is what the
 * listener receives.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.haitao.widget.CheckBoxView;

import java.util.Map;

public class ColorSelector implements CheckBoxView.CheckedChangeListener {

    // 与业务层通信
    public static interface ColorSelectListener {

        /**
         * Receives the map key of the newly selected color, once for the first color when
         * setColors runs and again on each later change.
         */
        void onColorSelected(String color);
    }

    private LinearLayout container;
    private LayoutInflater inflater;

    private CheckBoxView[] checkBoxes;
    /**
     * The currently checked button; it stays null until setColors finds at least one color.
     */
    private CheckBoxView selected;

    private ColorSelectListener listener;

    public ColorSelector(ColorSelectListener l, LinearLayout container, LayoutInflater inflater) {
        super();
        this.listener = l;
        this.container = container;
        this.inflater = inflater;
    }

    @Override
    public void onCheckedChanged(CheckBoxView button, boolean isChecked) {
        // Uncheck events are ignored, so only a button becoming checked can move the selection.
        if(!isChecked) {
            return;
        }

        // Checking the already selected button changes nothing; otherwise the old one is unchecked
        // before the listener hears the new key.
        if(selected != button) {
            selected.setChecked(false);
            selected = button;
            listener.onColorSelected((String)selected.getTag());
        }
    }

    public void setColors(Map<String, String> map) {
        Context ctx = this.container.getContext();

        final int margin = ctx.getResources().getDimensionPixelSize(R.dimen.spu_color_item_margin);
        this.checkBoxes = new CheckBoxView[map.keySet().size()];

        int i = 0;
        for(String key : map.keySet()) {
            // Inflated without a parent, so layout params are set below by hand; each button after
            // the first gets a left margin that spaces it from the previous one.
            CheckBoxView button = (CheckBoxView)inflater.inflate(R.layout.ht_spu_color_item, null);
            button.setOnCheckedChangeListener(this);
            button.setTag(key);

            String url = map.get(key);
            if (!TextUtils.isEmpty(url)) {
                button.setBitmapUrl(url);
            }

            this.checkBoxes[i] = button;
            if(i != 0) {
                LinearLayout.LayoutParams midlp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                midlp.setMargins(margin, 0, 0, 0);
                button.setLayoutParams(midlp);
            } else {
                LinearLayout.LayoutParams firstlp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                firstlp.setMargins(0, 0, 0, 0);
                button.setLayoutParams(firstlp);
            }

            this.container.addView(button);
            i ++;
        }

        // An empty map adds no buttons and sends no callback; otherwise the first key in the map's
        // iteration order starts selected.
        if(this.checkBoxes.length > 0) {
            selected = this.checkBoxes[0];
            selected.setChecked(true);
            listener.onColorSelected((String)selected.getTag());
        }
    }
}
