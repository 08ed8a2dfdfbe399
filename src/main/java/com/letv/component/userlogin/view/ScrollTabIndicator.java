/*
 * Horizontally scrolling tab strip kept in step with a ViewPager. setViewPager must come first,
 * and the pager must already have an adapter, because setAdapter reads its page count to build one
 * tab per page. The indicator registers itself as the pager's page-change listener, so other code
 * receives page events through setListener, which they are forwarded to after the selected tab is
 * updated. A tab click only calls setCurrentItem; the selection then follows through
 * onPageSelected.
 */
package com.letv.component.userlogin.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 可横向滚动的标签栏：每页一个标签，点击标签切换页面，翻页时选中对应标签并通知 listener。
 */
public class ScrollTabIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	/** 为每一页提供标签视图 */
	public interface TabAdapter {
		View getView(int position);
	}

	private final LinearLayout tabsContainer;
	private ViewPager pager;
	private ViewPager.OnPageChangeListener listener;

	public ScrollTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		addView(tabsContainer);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(this);
	}

	public void setAdapter(TabAdapter adapter) {
		// Clearing first means a repeated setAdapter call replaces the tabs instead of duplicating
		// them.
		tabsContainer.removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			final int position = i;
			View tab = adapter.getView(i);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			tabsContainer.addView(tab);
		}
		// Marks the pager's current page when the tabs are built.
		selectTab(pager.getCurrentItem());
	}

	public void setListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			// Exactly one tab is selected when position is in range; none otherwise.
			tabsContainer.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
