/*
 * Drives a bottom price panel made of a background layer that fades and a content layout that
 * slides, opened and closed through an arrow. expand and collapse check the expanded flag, rotate
 * the arrow and call showPanel or hidePanel. The listener classes in this package hide each layer
 * only when its exit animation ends. bindOrder fills the itemised price list on its first call and
 * refreshes the totals on every call.
 */
package com.ixronex.liangyihui.activities.haitao.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.b.a.cart.Cart;
import com.ixronex.liangyihui.b.a.cart.Checkout;

public class PriceFilterPanel {

    private Context context;

    View filterLayout;
    View contentLayout;

    /**
     * True from expand until collapse; the arrow listener reads it to pick a direction, and it
     * makes repeated calls no-ops.
     */
    boolean expanded;
    private ImageView arrowView;
    private RotateAnimation expandAnimation;
    private RotateAnimation collapseAnimation;

    static final Interpolator linearInterpolator = new LinearInterpolator();

    private LinearLayout priceList;
    private TextView totalFee;
    private TextView shipFee;
    private TextView weightText;

    private TextView reduceValue;

    public PriceFilterPanel(Context ctx, View parent, ImageView arrow) {
        this.context = ctx;
        this.filterLayout = parent.findViewById(R.id.filter_layout);
        this.contentLayout = parent.findViewById(R.id.content_layout);

        this.arrowView = arrow;

        // click filter layout and arrow
        this.filterLayout.setOnClickListener(new FilterToggleListener(this));
        this.arrowView.setOnClickListener(new FilterArrowClickListener(this));

        // initialize animation
        this.expandAnimation = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        // Both rotations pivot on the arrow's centre and take 150 ms; fill-after holds the arrow
        // at -180 degrees after expanding and back at 0 after collapsing.
        this.expandAnimation.setInterpolator(linearInterpolator);
        this.expandAnimation.setDuration(150);
        this.expandAnimation.setFillAfter(true);

        this.collapseAnimation = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        this.collapseAnimation.setInterpolator(linearInterpolator);
        this.collapseAnimation.setDuration(150);
        this.collapseAnimation.setFillAfter(true);

        // about order info
        this.priceList = (LinearLayout)parent.findViewById(R.id.price_list_view);
        this.totalFee = (TextView)parent.findViewById(R.id.total_fee);
        this.shipFee = (TextView)parent.findViewById(R.id.ship_fee_cn_value);
        this.weightText = (TextView)parent.findViewById(R.id.weight_text);
        this.reduceValue = (TextView)parent.findViewById(R.id.reduce_value);
    }

    private void showPanel() {
        this.expanded = true;

        // show background layout
        this.filterLayout.setVisibility(View.VISIBLE);
        // Alpha is reset to zero so the fade-in always starts from transparent.
        this.filterLayout.setAlpha(0.0f);
        // The listener is cleared because the view's animator keeps the one hidePanel set, which
        // would otherwise hide this layer when the fade-in ends.
        this.filterLayout.animate().alpha(1.0f).setDuration(350).setListener(null).start();

        // show content layout
        this.contentLayout.setVisibility(View.VISIBLE);
        Animation slideAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_bottom);
        slideAnim.setDuration(350);
        slideAnim.setAnimationListener(null);
        this.contentLayout.startAnimation(slideAnim);
    }

    private void hidePanel() {
        // hide content layout
        Animation slideAnim = AnimationUtils.loadAnimation(context, R.anim.slide_out_from_bottom);
        slideAnim.setDuration(300);
        slideAnim.setAnimationListener(new PanelHideAnimationListener(this));
        this.contentLayout.startAnimation(slideAnim);

        // hide background layout
        this.filterLayout.animate().alpha(0.0f).setDuration(300).setListener(new PanelFadeOutListener(this)).start();
    }

    /**
     * Shows the value as plain decimal text, with no formatting.
     */
    public void setReduceValue(long reduceValue) {
        this.reduceValue.setText(""+reduceValue);
    }

    // bind price data when data ready.
    private boolean bound = false;
    /**
     * Each cart entry of each mall group becomes one row with the item name and its amount. An
     * order with groups of 2 and 3 entries adds 5 rows on the first call; a second call adds none,
     * even if its items differ.
     */
    public void bindOrder(Checkout order) {
        // item list is bound only once
        if(!bound) {
            // get layout inflate
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // for each mall items
            for(Checkout.MallGroup mallGroup : order.malls) {
                for(Cart.CartEntry item : mallGroup.items) {
                    // Inflated without a parent, so wrap-content params are attached before the
                    // row is added to the list.
                    RelativeLayout itemView = (RelativeLayout)inflater.inflate(R.layout.ht_order_detail_item, null);
                    TextView itemName = (TextView)itemView.findViewById(R.id.item_name);
                    TextView itemValue = (TextView)itemView.findViewById(R.id.item_value);

                    itemName.setText(item.item.name);
                    itemValue.setText(item.amount+"");

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemView.setLayoutParams(params);

                    this.priceList.addView(itemView);
                }
            }

            bound = true;
        }

        // set field
        this.totalFee.setText(""+order.amount);
        this.shipFee.setText(""+order.shipFee);
        // Weight is divided by 1000 as a float, so 1500 shows as 1.5 and 250 as 0.25.
        this.weightText.setText(""+(order.weight / (1000f))+"");
    }

    /**
     * Does nothing and returns false when already expanded; otherwise sets the flag, rotates the
     * arrow, shows the panel and returns true.
     */
    public boolean expand() {
        if(expanded) {
            return false;
        }

        expanded = true;
        arrowView.startAnimation(expandAnimation);
        showPanel();

        return true;
    }

    /**
     * Only an expanded panel is hidden, its flag cleared and its arrow rotated back; the return
     * value says whether anything changed.
     */
    public boolean collapse() {
        if(expanded) {
            hidePanel();
            expanded = false;

            // collapse animation
            arrowView.startAnimation(collapseAnimation);

            return true;
        }

        return false;
    }
}
