/*
 * Builds one FlashSaleItemFragment per page and hands it the album at that position as a
 * serializable "entity" argument. The page count comes from the count field, and the page-change
 * callbacks do nothing.
 */
package com.ixronex.liangyihui.activities.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.ixronex.liangyihui.b.a.home.HomeResponse;

import java.util.List;

public class FlashSaleFragmentPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener{

	private  List<HomeResponse.Album> entities;
	private Context context;
	private int count;

	
	protected FlashSaleFragmentPagerAdapter(){
		super(null);
	}
	
	@Override
	public Fragment getItem(int position) {
		System.out.println("FlashSaleFragmentPagerAdapter>>>>>>>>>>>>>>>>>>>>>pos start : " + position);
		Bundle d = new Bundle() ;
		// The position indexes the list directly with no wrapping, so count must not exceed the
		// number of entities.
		d.putSerializable("entity", entities.get(position));
		Fragment fragment =Fragment.instantiate(context, FlashSaleItemFragment.class.getName(), d);
		System.out.println("FlashSaleFragmentPagerAdapter>>>>>>>>>>>>>>>>>>>>>pos end : " + position);
		return fragment;
	}
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}


}
