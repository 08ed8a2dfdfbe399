/*
 * Thin static wrappers over one private SharedPreferences file. Every setter opens an editor and
 * commits at once, blocking until the write finishes.
 */
package com.letv.component.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 读写设置，全部保存在同一个 SharedPreferences 文件中
 */
public class SettingHelper {

	/**
	 * Every key lives in this one file, so callers must not reuse a key for different values.
	 */
	private static final String PREFERENCES_NAME = "letv_component_setting";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static void setEditor(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void setEditor(Context context, String key, Boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void setEditor(Context context, String key, int value) {
		getPreferences(context).edit().putInt(key, value).commit();
	}

	public static void setEditor(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}

	/**
	 * A key must be read with the overload for the type it was written with, or SharedPreferences
	 * throws ClassCastException; the default is returned only when the key is absent.
	 */
	public static String getSharedPreferences(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static Boolean getSharedPreferences(Context context, String key, Boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static int getSharedPreferences(Context context, String key, int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}

	public static long getSharedPreferences(Context context, String key, long defValue) {
		return getPreferences(context).getLong(key, defValue);
	}
}
