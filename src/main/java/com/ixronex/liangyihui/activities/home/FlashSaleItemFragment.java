/*
 * A fragment whose only behavior is to inflate the main_test layout as its view.
 */
package com.ixronex.liangyihui.activities.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.liangyihui.R;

public class FlashSaleItemFragment extends Fragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment machinery adds the returned view to the
		// container itself.
		View v  = inflater.inflate(R.layout.main_test, container, false);
		return v;
	}

	
}
