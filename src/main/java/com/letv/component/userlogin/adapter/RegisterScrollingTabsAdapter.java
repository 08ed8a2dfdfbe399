/*
 * Builds one text tab per position for a ScrollTabIndicator, inflating register_tab_item_text and
 * taking the label from register_tabs.
 */
package com.letv.component.userlogin.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.letv.component.userlogin.R;
import com.letv.component.userlogin.view.ScrollTabIndicator;

/**
 * 注册页的标签，文字来自 R.array.register_tabs
 */
public class RegisterScrollingTabsAdapter implements ScrollTabIndicator.TabAdapter {

	private final Activity activity;

	public RegisterScrollingTabsAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public View getView(int position) {
		TextView tab = (TextView) activity.getLayoutInflater().inflate(R.layout.register_tab_item_text, null);
		// position indexes the string array directly, so the array needs an entry for every tab
		// shown.
		tab.setText(activity.getResources().getStringArray(R.array.register_tabs)[position]);
		return tab;
	}
}
