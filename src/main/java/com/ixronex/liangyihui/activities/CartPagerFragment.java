/*
 * Shows a cart screen with two pages, XzCartFragment and HtCartFragment, or a login prompt when
 * ApiManager reports no login. onViewCreated only binds views and listeners. The pager is built
 * later in onResume, once login is confirmed, so the pages appear after a return to the screen
 * with a login in place. The adapter records the page in front, and notifyFragmentShown and
 * notifyFragmentHidden reach that page through DialogListener. onSwitched, the SwitchListener
 * callback, sets the right button to 完成 when true and 编辑 when false.
 */
package com.ixronex.liangyihui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.activities.a.DialogListener;
import com.ixronex.liangyihui.activities.a.SwitchListener;
import com.ixronex.liangyihui.base.fragments.BaseFragment;
import com.ixronex.liangyihui.manager.ApiManager;

import java.util.ArrayList;
import java.util.List;

public class CartPagerFragment extends BaseFragment implements SwitchListener {

	/**
	 * Builds each page on demand from two parallel lists: position n uses class n and bundle n, so
	 * both lists need the same length and order.
	 */
	public static class FragmentAdapter extends FragmentStatePagerAdapter {

		private Activity activity;
		private List<Class> fragmentClasses;
		private List<Bundle> fragmentArgs;
		/**
		 * Null until the pager's first setPrimaryItem call, and after that always the page most
		 * recently set as primary.
		 */
		Fragment currentFragment;

		public FragmentAdapter(Activity activity, FragmentManager fm, List<Class> fragmentClasses,
				List<Bundle> fragmentArgs) {
			super(fm);
			this.activity = activity;
			this.fragmentClasses = fragmentClasses;
			this.fragmentArgs = fragmentArgs;
		}

		@Override
		public Fragment getItem(int pos) {
			Class clz = fragmentClasses.get(pos);
			Bundle args = fragmentArgs.get(pos);
			// Fragment.instantiate creates the page through its no-argument constructor and
			// attaches the bundle as its arguments.
			return Fragment.instantiate(activity, clz.getName(), args);
		}

		@Override
		public int getCount() {
			return fragmentClasses.size();
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position,
				Object object) {
			currentFragment = (Fragment) object;
			super.setPrimaryItem(container, position, object);
		}

	}

	ViewPager pager;
	View xzButton;
	View htButton;
	private TextView rightButton;
	private View loginLayout;
	private Button loginButton;
	private FragmentAdapter pagerAdapter;
	private View titleText;
	private View titleSwitchLayout;
	private View rightLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.cart_pager_screen, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		titleSwitchLayout = view.findViewById(R.id.title_switch_layout);
		
		titleText = view.findViewById(R.id.title_text);
		
		rightLayout = view.findViewById(R.id.title_right_layout);
		rightButton = (TextView) view.findViewById(R.id.title_right_button);
		rightLayout.setOnClickListener(new CartEditClickListener(this));

		loginLayout = view.findViewById(R.id.login_layout);
		loginButton = (Button) view.findViewById(R.id.login_button);
		loginButton.setOnClickListener(new CartLoginClickListener(this));

		pager = (ViewPager) view.findViewById(R.id.pager);

		xzButton = view.findViewById(R.id.button_xz);
		htButton = view.findViewById(R.id.button_ht);

		xzButton.setOnClickListener(new XzTabClickListener(this));
		htButton.setOnClickListener(new HtTabClickListener(this));
	}

	private void setupPager() {
		List<Class> fragmentClasses = new ArrayList<Class>();
		fragmentClasses.add(XzCartFragment.class);
		fragmentClasses.add(HtCartFragment.class);

		// Page 0 gets an empty bundle and page 1 gets from_tab set to true.
		List<Bundle> fragmentArgs = new ArrayList<Bundle>();
		fragmentArgs.add(new Bundle());
		Bundle bundle = new Bundle();
		bundle.putBoolean("from_tab", true);
		fragmentArgs.add(bundle);

		// The child fragment manager owns the pages, so they belong to this fragment and not to
		// the activity.
		pagerAdapter = new FragmentAdapter(getActivity(),getChildFragmentManager(), fragmentClasses, fragmentArgs);
		pager.setAdapter(pagerAdapter);
		CartPageChangeListener pageListener = new CartPageChangeListener(this);
		pager.setOnPageChangeListener(pageListener);
		// Setting a page-change listener does not report the page already showing, so the listener
		// is called once by hand with the current item, which is 0 on a fresh pager.
		pageListener.onPageSelected(pager.getCurrentItem());

		// Posted to run later because the adapter sets the current fragment during layout. An
		// immediate call would find it still null. The new page starts out of edit mode, with
		// "编辑" on the title button.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				notifyFragmentHidden();
			}
		});
	}

	/**
	 * The title's edit/done button: forwards to the visible page through DialogListener.onConfirm,
	 * but only if it is visible.
	 */
	final void notifyFragmentShown() {
		Fragment currentFragment = pagerAdapter.currentFragment;
		if (currentFragment == null) {
			return;
		}
		// Pages that are not visible, or that do not implement DialogListener, are left alone.
		if (currentFragment.isVisible()
				&& currentFragment instanceof DialogListener) {
			((DialogListener) currentFragment).onConfirm();
		}
	}

	/**
	 * Leaves the visible page's edit mode through DialogListener.onCancel.
	 */
	final void notifyFragmentHidden() {
		Fragment currentFragment = pagerAdapter.currentFragment;
		if (currentFragment == null) {
			return;
		}
		if (currentFragment.isVisible()
				&& currentFragment instanceof DialogListener) {
			((DialogListener) currentFragment).onCancel();
		}
	}

	@Override
	public void onSwitched(boolean useSwitch) {
		if (useSwitch) {
			rightButton.setText("完成");
		} else {
			rightButton.setText("编辑");
		}
	}

	/**
	 * Rechecks login on every resume. When signed in, it builds the adapter and pager once per view.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(!ApiManager.getInstance().isLoggedIn()){
			titleText.setVisibility(View.VISIBLE);
			titleSwitchLayout.setVisibility(View.GONE);
			rightLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		}else{
			titleText.setVisibility(View.GONE);
			titleSwitchLayout.setVisibility(View.VISIBLE);
			rightLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
			// A pager that already has an adapter was built on an earlier resume, and rebuilding
			// it would recreate both pages.
			if (pager.getAdapter() == null) {
				setupPager();
			}
		}
	}
}
