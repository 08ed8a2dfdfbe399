/*
 * Registration screen built from a swipeable pager of fragments with a scrolling tab strip. It is
 * started for a result with LetvLoginActivity.LOGIN as the request code, so its result goes back
 * to the login screen. onCreate sets the layout and then wires the pager, its RegisterPagerAdapter
 * on the support FragmentManager, and the ScrollTabIndicator. regSuccess closes the screen.
 */
package com.letv.component.userlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.letv.component.userlogin.R;
import com.letv.component.userlogin.adapter.RegisterPagerAdapter;
import com.letv.component.userlogin.adapter.RegisterScrollingTabsAdapter;
import com.letv.component.userlogin.view.ScrollTabIndicator;
import com.letv.component.userlogin.view.SettingViewPager;

public class RegisterActivity extends LetvBaseActivity implements
		View.OnClickListener {
	private RegisterPagerAdapter viewPagerAdapter;
	private SettingViewPager viewPager;
	private ScrollTabIndicator tabs;

	public static void launch(Activity context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		// Request code LOGIN is 0x10, that is 16.
		context.startActivityForResult(intent, LetvLoginActivity.LOGIN);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initLayout, whose findViewById calls would otherwise
		// return null.
		setContentView(R.layout.register_layout);
		initLayout();
	}

	private void initLayout() {

		initViewPagerAndTab();

	}

	private void initViewPagerAndTab() {

		viewPager = (SettingViewPager) findViewById(R.id.register_viewpager);
		viewPager.setPagingEnabled(true);
		viewPagerAdapter = new RegisterPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(viewPagerAdapter);
		viewPager.setCurrentItem(0);

		tabs = (ScrollTabIndicator) findViewById(R.id.register_indicator);

		RegisterScrollingTabsAdapter tabsAdapter = new RegisterScrollingTabsAdapter(
				this);
		// The indicator is bound to the pager before its adapter is set. The page listener it
		// receives ignores every event.
		tabs.setViewPager(viewPager);
		tabs.setAdapter(tabsAdapter);
		tabs.setListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The username is ignored. No result is set before finish, so the caller receives
	 * RESULT_CANCELED.
	 */
	public void regSuccess(String username) {

		finish();

	}
}
