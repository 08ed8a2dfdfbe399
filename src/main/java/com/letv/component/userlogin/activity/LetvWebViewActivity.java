/*
 * Screen that shows one page in a WebView with a title, both passed in through launch as intent
 * extras.
 */
package com.letv.component.userlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.letv.component.userlogin.R;

/**
 * 显示一个网页及其标题
 */
public class LetvWebViewActivity extends PimBaseActivity {

	private static final String EXTRA_URL = "url";
	private static final String EXTRA_TITLE = "title";

	public static void launch(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, LetvWebViewActivity.class);
		intent.putExtra(EXTRA_URL, url);
		intent.putExtra(EXTRA_TITLE, title);
		activity.startActivity(intent);
	}

	@Override
	public int getContentView() {
		return R.layout.letv_webview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// super.onCreate has already set the layout from getContentView, so the views exist;
		// findView connects btn_head to onClick, which closes the screen.
		findView();
		((TextView) findViewById(R.id.letv_webview_title)).setText(getIntent().getStringExtra(EXTRA_TITLE));
		((WebView) findViewById(R.id.webView)).loadUrl(getIntent().getStringExtra(EXTRA_URL));
	}

	@Override
	public void onClick(View v) {
		// Only the header button is handled; other clicks are ignored.
		if (v.getId() == R.id.btn_head) {
			finish();
		}
	}
}
