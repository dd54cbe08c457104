/*
 * Inflates the cart_test_2 layout and prints a line to standard output at creation, view creation,
 * activity creation and resume. The order of these lines in the log shows the order of the
 * lifecycle calls.
 */
package com.ixronex.liangyihui.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.BaseFragment;

public class CartFragment2 extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached to container here, because the fragment manager attaches it
		// itself.
		View view = inflater.inflate(R.layout.cart_test_2, container, false);
		System.out.println("CartFragment>>>>>>>>>>>>>>>>>>>>>>onCreateView2");
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("CartFragment>>>>>>>>>>>>>>>>>>>>>>onCreate2");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		System.out.println("CartFragment>>>>>>>>>>>>>>>>>>>>>>onActivityCreated2");
	}

	@Override
	public void onResume() {
		super.onResume();
		System.out.println("CartFragment>>>>>>>>>>>>>>>>>>>>>>onResume2");
	}
}
