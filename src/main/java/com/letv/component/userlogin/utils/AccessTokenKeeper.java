/*
 * Saves and restores the Weibo uid, token and expiry time under three settings keys.
 */
package com.letv.component.userlogin.utils;

import android.content.Context;

import com.letv.component.sharedpreference.SettingHelper;
import com.letv.component.sharedpreference.SettingManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 在设置中保存微博的授权 token
 */
public class AccessTokenKeeper {

	/**
	 * Each value is committed separately, so one call makes three writes.
	 */
	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		SettingHelper.setEditor(context, SettingManager.THIRD_UID, token.getUid());
		SettingHelper.setEditor(context, SettingManager.THIRD_ACCESS_TOKEN, token.getToken());
		SettingHelper.setEditor(context, SettingManager.THIRD_EXPIRES_IN, token.getExpiresTime());
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setUid(SettingHelper.getSharedPreferences(context, SettingManager.THIRD_UID, ""));
		token.setToken(SettingHelper.getSharedPreferences(context, SettingManager.THIRD_ACCESS_TOKEN, ""));
		// Missing keys give an empty uid and token and an expiry of 0; the 0L literal selects the
		// long overload of getSharedPreferences.
		token.setExpiresTime(SettingHelper.getSharedPreferences(context, SettingManager.THIRD_EXPIRES_IN, 0L));
		return token;
	}
}
