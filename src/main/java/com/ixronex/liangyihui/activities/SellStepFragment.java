/*
 * Shows the three selling steps, a quantity bar and four category panels, along with the price
 * range a seller can expect for the chosen category and quantity. Each bound of the range is a
 * per-unit price from priceTable multiplied by num. On creation a non-zero range counts up from
 * 10% in steps; updatePrices shows one step and queues the next as a handler message of what 2.
 * Changing quantity or category removes those messages and writes the full values at once. Message
 * 1 is queued 3 seconds after resuming and after each change, and removed on pause; what-2
 * messages are removed on destroy.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseFragment;

public class SellStepFragment extends BaseFragment {

    /**
     * Implemented by SellTabFragment, whose showStandardTab selects its second tab, the
     * SellStandardFragment page.
     */
    public interface StandardTabListener {
        public void showStandardTab();
    }

    private TextView highestPriceText;
    private TextView lowestPriceText;
    private TextView numText;

    private SeekBar numBar;
    private Handler handler = new StepHandler(this);

    private View[] cateLayouts;

    // Lowest and highest unit price of each category, stored in pairs
    private int[] priceTable = new int[] { 10, 45, 20, 100, 30, 180, 0, 0, };

    /**
     * Index into cateLayouts; priceTable entries 2*selectedCate and 2*selectedCate+1 hold its
     * lowest and highest unit price, and the fourth category's pair is 0, 0.
     */
    int selectedCate = 0;

    /**
     * Quantity the unit prices are multiplied by; starts at 5.
     */
    private int num = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sell_step_fragment_screen, container, false);
        ((TextView) v.findViewById(R.id.step_1_text)).setText(Html.fromHtml(getString(R.string.sell_step_1_info)));
        ((TextView) v.findViewById(R.id.step_2_text)).setText(Html.fromHtml(getString(R.string.sell_step_2_info)));
        ((TextView) v.findViewById(R.id.step_3_text)).setText(Html.fromHtml(getString(R.string.sell_step_3_info)));
        lowestPriceText = (TextView) v.findViewById(R.id.price_text_lowest);
        highestPriceText = (TextView) v.findViewById(R.id.price_text_highest);
        numText = (TextView) v.findViewById(R.id.num_text);
        numBar = (SeekBar) v.findViewById(R.id.num_bar);
        // Bar progress is zero-based, so num 5 sits at position 4.
        numBar.setProgress(num - 1);
        numText.setText(String.valueOf(num));
        numBar.setOnSeekBarChangeListener(new NumSeekListener(this));

        View cate1 = v.findViewById(R.id.cate_layout_1);
        cate1.setOnClickListener(new Cate1ClickListener(this));
        View cate2 = v.findViewById(R.id.cate_layout_2);
        cate2.setOnClickListener(new Cate2ClickListener(this));
        View cate3 = v.findViewById(R.id.cate_layout_3);
        cate3.setOnClickListener(new Cate3ClickListener(this));
        View cate4 = v.findViewById(R.id.cate_layout_4);
        cate4.setOnClickListener(new Cate4ClickListener(this));

        // Array order matches the category indexes used with priceTable and selectCate.
        cateLayouts = new View[] {cate1, cate2, cate3, cate4 };
        cateLayouts[selectedCate].setSelected(true);

        // Example: category 0 with num 5 gives 10*5 = 50 and 45*5 = 225.
        int lowestPrice = priceTable[selectedCate * 2] * num;
        int higherPrice = priceTable[selectedCate * 2 + 1] * num;

        // Only a non-zero range is animated; the fourth category shows ￥0 at once. The message
        // carries the totals in arg1 and arg2 and the starting percentage 10 as obj, and is
        // delivered 100 ms later.
        if (lowestPrice > 0 && higherPrice > 0) {
            Message msg = handler.obtainMessage(2, lowestPrice, higherPrice, 10);
            handler.sendMessageDelayed(msg, 100);
        } else {
            lowestPriceText.setText("￥" + lowestPrice);
            highestPriceText.setText("￥" + higherPrice);
        }

        Button detailButton = (Button) v.findViewById(R.id.step_detail_button);
        detailButton.setOnClickListener(new StepDetailClickListener(this));
        Button callButton = (Button) v.findViewById(R.id.step_call_button);
        callButton.setOnClickListener(new StepCallClickListener(this));
        return v;
    }

    // Shows the given percentage of the prices and schedules the next 10% step
    private void updatePrices(int progress, int lowest, int higher) {

        // Delayed steps can arrive after the fragment has lost its activity or while it is
        // closing; the views are then left alone and no further step is queued.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }

        // Integer division truncates: at 10%, 50 shows as 5 and 225 as 22; at 100% the full totals
        // appear.
        lowestPriceText.setText(String.format(getResources().getString(R.string.goods_price), (lowest * progress / 100)));
        highestPriceText.setText(String.format(getResources().getString(R.string.goods_price), (higher * progress / 100)));
        // Percentages run 10, 20, ... 100, about 100 ms apart; once 100 is shown, nothing more is
        // queued.
        if (progress + 10 <= 100) {
            Message msg = handler.obtainMessage(2, lowest, higher, progress + 10);
            handler.sendMessageDelayed(msg, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message 1 is queued 3 seconds after this callback and cancelled in onPause(), so it only stays
        // pending between the two.
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending count-up step so none outlives the fragment.
        handler.removeMessages(2);
    }

    /**
     * Pending count-up steps are removed first, otherwise a late step would overwrite the exact
     * totals written here with a partial percentage; the 3-second message 1 is then restarted.
     */
    private void setNum(int num) {
        handler.removeMessages(2);
        handler.removeMessages(1);
        this.num = num;
        numText.setText(String.valueOf(this.num));
        lowestPriceText.setText(String.format(getResources().getString(R.string.goods_price),
                (priceTable[selectedCate * 2] * this.num)));
        highestPriceText.setText(String.format(getResources().getString(R.string.goods_price),
                (priceTable[selectedCate * 2 + 1] * this.num)));
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * Deselecting before selecting means choosing the already-selected category leaves it
     * selected; pending steps are removed for the same reason as in setNum.
     */
    private void selectCate(int cate) {
        handler.removeMessages(2);
        handler.removeMessages(1);
        int lastCate = this.selectedCate;
        this.selectedCate = cate;
        cateLayouts[lastCate].setSelected(false);
        cateLayouts[this.selectedCate].setSelected(true);
        lowestPriceText.setText(String.format(getResources().getString(R.string.goods_price),
                (priceTable[selectedCate * 2] * num)));
        highestPriceText.setText(String.format(getResources().getString(R.string.goods_price),
                (priceTable[selectedCate * 2 + 1] * num)));
        handler.sendEmptyMessageDelayed(1, 3000);
    }

}
