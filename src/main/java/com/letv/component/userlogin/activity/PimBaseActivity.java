/*
 * Base screen that inflates the subclass's layout in onCreate and offers helpers for its back
 * button and loading view. The layout must contain btn_head and loading.
 */
package com.letv.component.userlogin.activity;

import android.os.Bundle;
import android.view.View;

import com.letv.component.userlogin.R;

/**
 * 带标题栏返回按钮（btn_head）和加载视图（loading）的界面基类
 */
public abstract class PimBaseActivity extends LetvBaseActivity implements View.OnClickListener {

	/** 界面的布局 */
	public abstract int getContentView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getContentView());
	}

	public void findView() {
		findViewById(R.id.btn_head).setOnClickListener(this);
	}

	public void showLoading() {
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the same loading view that showLoading shows.
	 */
	public void hideErrorLayoutMessage() {
		findViewById(R.id.loading).setVisibility(View.GONE);
	}
}
