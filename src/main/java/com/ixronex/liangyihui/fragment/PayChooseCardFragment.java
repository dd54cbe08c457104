/*
 * Lets the user choose how to pay an order amount: Alipay, Weixin or, when enabled, account
 * balance. The host activity must implement PayMethodListener, and onAttach stores it in listener.
 * Each row's listener dismisses the card and reports one PayMethod to that listener. Arguments
 * come from createArgs or createBalanceArgs. Before calling super, onViewCreated reads them to set
 * captions, show the price and show or hide the balance row.
 */
package com.ixronex.liangyihui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseCardFragment;
import com.ixronex.liangyihui.base.popover.PopoverAnimationHelper;

public class PayChooseCardFragment extends BaseCardFragment {

	public interface PayMethodListener{
    	public void onPayMethodSelected(PayMethod method);
    }
    
    public enum PayMethod{
    	ALIPAY, WEIXIN, BANLANCE
    }

	/**
	 * Package-private so the row listeners in this package can call it; assigned in onAttach.
	 */
	PayMethodListener listener;
    private View.OnClickListener cancelListener = new PayChooseCancelListener(this);
    
    
    /**
     * Builds arguments without a balance row: width_balance is false, so onViewCreated hides the
     * balance row and its separator.
     */
    public static Bundle createArgs(long orderPay) {
		Bundle args = new Bundle();
		args.putInt("LEFT_BUTTON_ACTION_CAPTION_ID", R.string.button_cancel_text);
		args.putLong("order_pay", orderPay);
		args.putBoolean("width_balance", false);
		return args;
	}
    
    /**
     * Same as createArgs, but turns the balance row on and stores the balance to show beside it.
     */
    public static Bundle createBalanceArgs(long orderPay, long balance) {
		Bundle args = new Bundle();
		args.putInt("LEFT_BUTTON_ACTION_CAPTION_ID", R.string.button_cancel_text);
		args.putLong("order_pay", orderPay);
		args.putBoolean("width_balance", true);
		args.putLong("balance_value", balance);
		return args;
	}
    
    @Override
    protected PopoverAnimationHelper createAnimationHelper() {
        return new PopoverAnimationHelper(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.pay_choose_layout;
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException when the host activity does not implement PayMethodListener.
		listener = (PayMethodListener)activity;
	}

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		long orderPay = bundle.getLong("order_pay");
		// Arguments from createArgs hold no balance_value, so this reads 0; it is shown only when
		// withBalance is true.
		long balance = bundle.getLong("balance_value");
		boolean withBalance = bundle.getBoolean("width_balance");
		int leftCaptionId = bundle.getInt("LEFT_BUTTON_ACTION_CAPTION_ID", 0);
		// Neither factory sets RIGHT_BUTTON_ACTION_CAPTION_ID, so this reads 0; a 0 id becomes a
		// null caption in the next line.
		int rightCaptionId = bundle.getInt("RIGHT_BUTTON_ACTION_CAPTION_ID", 0);
		this.setButtonCaptions(leftCaptionId>0 ? getString(leftCaptionId) : null, rightCaptionId>0 ? getString(rightCaptionId) : null);
        getLeftButton().setOnClickListener(cancelListener);
        
        TextView price = ((TextView)view.findViewById(R.id.pay_price));
        // Prints the raw long after the yuan sign with no decimal formatting, e.g. orderPay 1999
        // shows ￥1999.
        price.setText("￥"+orderPay);
        price.setOnClickListener(new PayChoosePriceListener(this));
        
        View alipay = view.findViewById(R.id.pay_zhifubao);
        View wexin = view.findViewById(R.id.pay_weixin);
        View balanceView = view.findViewById(R.id.pay_balance);
        alipay.setOnClickListener(new PayChooseAlipayListener(this));
        wexin.setOnClickListener(new PayChooseWeixinListener(this));
        
        if (withBalance) {
            ((TextView)view.findViewById(R.id.balance_value)).setText("(剩余￥"+balance+")");
        	balanceView.setOnClickListener(new PayChooseBalanceListener(this));
        } else {
        	balanceView.setVisibility(View.GONE);
        	view.findViewById(R.id.pay_balance_sep).setVisibility(View.GONE);
        }
        // super.onViewCreated runs last, after the captions, listeners and row visibility are set.
        super.onViewCreated(view, savedInstanceState);
    }

	@Override
	public void onActivityCreated(Bundle outState) {
		super.onActivityCreated(outState);
	}
   
}
