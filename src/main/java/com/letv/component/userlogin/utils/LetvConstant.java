/*
 * Shared constants and app keys, plus static references to two currently open screens;
 * getSinaAppKey returns the private Weibo key constant.
 */
package com.letv.component.userlogin.utils;

import android.app.Activity;

public class LetvConstant {

	/** 请求签名用的应用 key */
	public static final String KAKA_APP_KEY = "kaka_android_app_key";

	/** 微博授权回调地址 */
	public static final String URL_REDIRECT = "http://sso.vendor.example/oauth/weibo";

	private static final String SINA_APP_KEY = "weibo_app_key";

	/** 当前的登录界面，由 LetvLoginActivity 设置和清除 */
	public static Activity loginActivity;

	/** 当前的微博绑定界面，由 SinaBindActivity 设置和清除 */
	public static Activity SinaBindActivity;

	public static String getSinaAppKey() {
		return SINA_APP_KEY;
	}
}
