/*
 * Pager adapter that creates its three pages through RegisterFragmentManager, by position.
 */
package com.letv.component.userlogin.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.letv.component.userlogin.activity.RegisterFragmentManager;

/**
 * 注册的三个页面：手机、邮箱、短信
 */
public class RegisterPagerAdapter extends FragmentPagerAdapter {

	private static final int PAGE_COUNT = 3;

	private final RegisterFragmentManager fragmentManager = new RegisterFragmentManager();

	public RegisterPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only for a position whose fragment the FragmentManager
		// does not already hold, so a new instance is built just for those positions among 0 to 2.
		return fragmentManager.newInstance(position);
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}
}
