package com.ixronex.liangyihui.base.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.LifecycleDispatcher;

/**
 * Plain fragment that forwards its lifecycle to LifecycleDispatcher listeners. Every dispatch here
 * runs after the base call.
 */
public class BaseFragment extends Fragment {
	private LifecycleDispatcher delegate = new LifecycleDispatcher();

    /**
     * Also invokes the listeners' back handling; a true result means one of them consumed the
     * press.
     */
    public boolean hasBackHandler() {
    	return delegate.dispatchBackPressed();
    }

	public BaseActivity getBaseActivity() {
		return (BaseActivity) m();
	}
	
	@Override
	public void a(Activity activity) {
		super.a(activity);
		delegate.dispatchAttach(activity);
	}

	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
	}
	
	@Override
	public void a(View view, Bundle savedInstanceState) {
		super.a(view, savedInstanceState);
		delegate.dispatchViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void e() {
		super.e();
		delegate.dispatchDestroyView();
	}

	@Override
	public void f() {
		super.f();
		delegate.dispatchResume();
	}
	
	@Override
	public void g() {
		super.g();
		delegate.dispatchStart();
	}
	
	@Override
	public void h() {
		super.h();
		delegate.dispatchStop();
	}
	
	@Override
	public void x() {
		super.x();
		delegate.dispatchPause();
	}
	
	@Override
	public void y() {
		super.y();
		delegate.dispatchDestroy();
	}
}
