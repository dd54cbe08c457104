/*
 * Base for the app's dialog fragments: it inflates the subclass layout and routes the dialog's
 * back presses and touches to overridable hooks. On dismissal it hands the result code and intent
 * to a target fragment and to a result activity. Lifecycle callbacks are forwarded to a
 * LifecycleDispatcher, and instances are retained across configuration changes. showFragment
 * reuses a fragment already added under the same tag instead of showing a second one.
 */
package com.ixronex.liangyihui.base.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ActivityDelegate;
import com.ixronex.liangyihui.base.common.LifecycleDispatcher;

public abstract class BaseDialogFragment extends DialogFragment {
	private Activity activity;
	private int requestCode;
	private Intent resultIntent;
	private int resultCode;
	
	private LifecycleDispatcher delegate = new LifecycleDispatcher();

	public static <T extends BaseDialogFragment> T showFragment(
			BaseActivity activity, Class<T> clazz, String tag, Bundle args) {
		FragmentManager fm = activity.getSupportFragmentManager();

		// A fragment already registered under tag is returned as is: args are not applied and show
		// is not called again.
		BaseDialogFragment fragment = (BaseDialogFragment) fm
				.findFragmentByTag(tag);

		if (fragment == null) {
			fragment = createFragment(clazz, args);
			if (fragment == null) {
				throw new IllegalStateException("Couldn't show fragment "
						+ clazz.getCanonicalName());
			}
			fragment.show(fm, tag);
		}
		return (T) fragment;
	}

	/**
	 * Needs a public no-argument constructor; any failure yields null instead of an exception,
	 * which showFragment turns into IllegalStateException.
	 */
	public static <T extends BaseDialogFragment> T createFragment(
			Class<T> clazz, Bundle args) {
		BaseDialogFragment fragment = null;
		try {
			fragment = clazz.newInstance();
			fragment.setArguments(args);
		} catch (Throwable e) {
		}
		return (T) fragment;
	}

    public boolean onBackPressed() {
    	return delegate.dispatchBackPressed();
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View content = inflater.inflate(getLayoutId(),
				container, false);

		return content;
	}

	@Override
	public void dismiss() {
		// Every dismiss allows state loss, so dismissing after onSaveInstanceState does not throw.
		dismissAllowingStateLoss();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		delegate.dispatchAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A retained instance keeps its fields, including result values, when the activity is
		// recreated.
		setRetainInstance(true);
	}
	
	public boolean handleTouchEvent(MotionEvent event) {
		return false;
	}

	protected BaseActivity getBaseActivity() {
		return (BaseActivity) getActivity();
	}

	public Activity getResultActivity() {
		return activity;
	}

	public int getRequestCode() {
		return requestCode;
	}

	protected abstract int getLayoutId();

	protected ActivityDelegate getDelegate() {
		return (getBaseActivity() == null) ? null : getBaseActivity().getDelegate();
	}
	
	@Override
	public void dismissAllowingStateLoss() {
		// The target fragment gets resultCode and resultIntent as they are, possibly null. The
		// result activity gets a non-null intent, delivered through a PendingIntent keyed by
		// getRequestCode so it arrives in that activity's onActivityResult; when getResultActivity
		// returns null that step is skipped.
		super.dismissAllowingStateLoss();
		if (getTargetFragment() != null) {
			getTargetFragment().onActivityResult(getTargetRequestCode(),  resultCode, resultIntent);
		}

		if (getResultActivity() != null) {
			if (resultIntent == null) {
				resultIntent = new Intent();
			}
			try {
				getResultActivity().createPendingResult(getRequestCode(),
						resultIntent, PendingIntent.FLAG_UPDATE_CURRENT)
						.send(resultCode);
			} catch (PendingIntent.CanceledException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The custom dialog offers back presses and touch events to the fragment before its
		// default handling.
		return new DialogWithBackHandling(this, getActivity(), getTheme());
	}

	@Override
	public void onDetach() {
		delegate.dispatchDestroyView();
		super.onDetach();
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
		delegate.dispatchStop();
		super.onDestroyView();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		delegate.dispatchPause();
	}
	
	@Override
	public void onPause() {
		delegate.dispatchDestroy();
		super.onPause();
	}

	class DialogWithBackHandling extends Dialog {

		public DialogWithBackHandling(BaseDialogFragment dialogFragment,
				Context context, int theme) {
			super(context, theme);
		}

		@Override
		public void onBackPressed() {
			// The default back handling runs only when the fragment's onBackPressed returns false.
			if (!BaseDialogFragment.this.onBackPressed()) {
				super.onBackPressed();
			}
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (BaseDialogFragment.this.handleTouchEvent(event)) {
				return true;
			}
			return super.onTouchEvent(event);
		}
	}

}
