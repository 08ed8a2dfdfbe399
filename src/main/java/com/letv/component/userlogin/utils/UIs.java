/*
 * Small UI helpers: toasts, hiding the soft keyboard, and scaling view sizes from a 320-wide
 * design to the real screen width.
 */
package com.letv.component.userlogin.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class UIs {

	/** 设计稿的宽度，尺寸按屏幕宽度等比缩放 */
	private static final int DESIGN_WIDTH = 320;

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void hideSoftkeyboard(Activity activity) {
		View focus = activity.getCurrentFocus();
		// With no focused view there is no window token to pass, so nothing is hidden.
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void zoomView(Context context, int width, int height, View view) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = zoomWidth(context, width);
		// Height is scaled by the screen width too, so the design's aspect ratio is kept.
		params.height = zoomWidth(context, height);
		view.setLayoutParams(params);
	}

	public static int zoomWidth(Context context, int width) {
		// Multiplying before dividing keeps precision; e.g. a 720 px wide screen and width 100
		// give 720*100/320 = 225, truncated toward zero.
		return context.getResources().getDisplayMetrics().widthPixels * width / DESIGN_WIDTH;
	}
}
