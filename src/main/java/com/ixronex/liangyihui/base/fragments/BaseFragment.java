/*
 * Base fragment that registers itself with a DelegateProvider activity on attach and forwards its
 * lifecycle callbacks to a LifecycleDispatcher. hasBackHandler asks the dispatcher's listeners
 * whether one of them consumed the back press, and with no listeners it returns false.
 */
package com.ixronex.liangyihui.base.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.base.common.LifecycleDispatcher;

public class BaseFragment extends Fragment {
	private LifecycleDispatcher delegate = new LifecycleDispatcher();

    public boolean hasBackHandler() {
    	return delegate.dispatchBackPressed();
    }

	public BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only activities implementing DelegateProvider are told about the fragment; the attach is
		// dispatched to listeners either way.
		if (activity instanceof ActivityDelegate.DelegateProvider) {
			((ActivityDelegate.DelegateProvider) activity).addFragment(this);
		}
		delegate.dispatchAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		delegate.dispatchViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		delegate.dispatchDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();
		delegate.dispatchResume();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		delegate.dispatchStart();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		delegate.dispatchStop();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		delegate.dispatchPause();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		delegate.dispatchDestroy();
	}
}
