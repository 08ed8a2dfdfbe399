/*
 * ViewPager whose swiping can be switched off: while paging is disabled it neither intercepts nor
 * handles touches, so children still receive them and pages change only through code such as
 * setCurrentItem.
 */
package com.letv.component.userlogin.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以关闭滑动翻页的 ViewPager
 */
public class SettingViewPager extends ViewPager {

	private boolean pagingEnabled = true;

	public SettingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return pagingEnabled && super.onTouchEvent(event);
	}
}
