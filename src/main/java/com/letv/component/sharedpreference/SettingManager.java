/*
 * Keeps the app's settings, login profile and third-party sign-in tokens as key-value entries,
 * each under one of the string constants declared below. Every setter passes its key and value to
 * SettingHelper.setEditor, and the matching getter reads the same key back with
 * SettingHelper.getSharedPreferences, supplying the default used when nothing is stored. The Java
 * type of the value and default (String, Boolean, int or long) selects which helper overload runs,
 * so a key must always be written and read with the same type. The only in-memory state is a
 * single static observer, which hears about nickname writes. clearLoginState and logout reset
 * groups of login entries by writing empty values through these same setters.
 */
package com.letv.component.sharedpreference;

import android.content.Context;

public class SettingManager {
	
	/**
	 * Storage keys shared by every accessor below. LOGIN_NAME, LOGIN_USERNAME and LOGIN_NICKNAME
	 * are three separate keys, so each holds its own value.
	 */
	public static final String SAVE_VIDEO = "saveVideo";
	public static final String WIFI_PLAY = "wifiPlay";
	public static final String PUSH = "push";
	public static final String WIFI_UPLOAD = "wifiUpload";
	public static final String LOGIN_STATE = "login_state";
	public static final String LOGIN_NAME = "loginname";
	public static final String LOGIN_NICKNAME = "nickname";
	public static final String LOGIN_USERID = "userid";
	public static final String LOGIN_USERNAME = "username";
	public static final String LOGIN_PASSWORD = "loginpassword";
	public static final String LOGIN_USERICON = "usericon";
	public static final String LOGIN_SSO_TOKEN = "sso_tk";
	public static final String LOGIN_USER_EMAIL = "email";
	public static final String LOGIN_USER_MOBILE = "mobile";
	public static final String LOGIN_USER_PICTURE = "picture";
	public static final String LOGIN_USER_ADDRESS = "address";
	public static final String LOGIN_USER_CITY = "city";
	public static final String LOGIN_USER_AVATOR = "avator";
	public static final String LOGIN_USER_IS_SYNC_BEAN = "is_sync_bean";
	public static final String LOGIN_USER_GENDER = "gender";
	public static final String LOGIN_USER_QQBind = "qqBind";
	public static final String LOGIN_USER_SINABind = "sinaBind";
	public static final String LOGIN_USER_WEIXINBind = "weixinBind";
	public static final String DEVICE_TOKEN = "device_token";
	public static final String LOGIN_MESSAGE_NUM = "message_num";
	
	public static final String UMENG_CHANNEL = "umeng_channel";

	public static final String SINA_ACCESS_TOKEN = "sina_access_token";
	public static final String SINA_EXPIRE_TIME = "expire_time";
	public static final String SINA_UID = "sina_uid";
	
	/**
	 * logout blanks this key by calling SettingHelper directly, because no setter in this class
	 * writes it.
	 */
	public static final String THIRD_ACCESS_TOKEN = "access_token";
	public static final String THIRD_EXPIRES_IN = "expires_in";
	public static final String THIRD_UID = "uid";
	public static final String THIRD_REMIND_IN = "remind_in";
	
	public static final String LOGIN_QQ = "qq";
	public static final String LOGIN_SIAN = "sina";
	public static final String LOGIN_WX = "wx";
	public static final String LOGIN_LETV = "letv";
	public static final String LOGIN_USER_BEAN = "bean";
	public static final String START_DATASTATISTICS_DATA = "startdatastatisticsdata";
	public static final String LOGIN_THIRD_UID = "login_third_uid";
	public static final String LOGIN_THIRD_ACCESS_TOKEN = "login_third_access_token";
	public static final String LOGIN_MODE = "login_mode";
	public static final String LOGIN_FACEBOOK_TOKEN = "facebook_token";
	public static final String LOGIN_TWITTER_TOKEN = "twitter_token";
	public static final String LOGIN_TYPE = "login_type";
	public static final String LOGIN_TWITTER_SECRET = "twitter_secret";
	public static final String LOGIN_DEFAULT_CAMERA = "default_camera";
	public static final String LOGIN_INTRODUCE = "introduce";
	public static final String FRIST_GUIDE = "guide";
	public static final String LETV_MODE = "letv_mode";
	
	/**
	 * A single static slot rather than a list. Registering a new observer replaces the previous
	 * one, and passing null stops the notifications.
	 */
	private static UserNameChangeObserver nameChangeObserver;
	public interface UserNameChangeObserver{
		public void userNameChange(String userName);
	}
	/**
	 * The observer stays registered for the life of the process, across every Context passed to
	 * the accessors.
	 */
	public static void setNameChangeObserver(UserNameChangeObserver nameChangeObserver){
		SettingManager.nameChangeObserver = nameChangeObserver;
	}
	
	public static void setSaveVideo(Context context, String savevideo) {
		SettingHelper.setEditor(context, SAVE_VIDEO, savevideo);
	}

	/**
	 * Switch-like options are kept as text, and the default is the string "true". Callers must
	 * therefore compare strings, and an option that was never set reads as "true".
	 */
	public static String getSaveVideo(Context context) {
		return SettingHelper.getSharedPreferences(context,
				SAVE_VIDEO, "true");
	}

	public static void setWifiPlay(Context context, String wifipaly) {
		SettingHelper.setEditor(context, WIFI_PLAY, wifipaly);
	}

	public static String getWifiPlay(Context context) {
		return SettingHelper.getSharedPreferences(context,
				WIFI_PLAY, "true");
	}
	
	public static void setUmengChannel(Context context, String channel) {
		SettingHelper.setEditor(context, UMENG_CHANNEL, channel);
	}
	
	public static String getUmengChannel(Context context) {
		return SettingHelper.getSharedPreferences(context,
				UMENG_CHANNEL, "");
	}

	/**
	 * Unlike the text flags above, this option goes through the Boolean overload, so it has to be
	 * read back with a Boolean default, as getWifiUpload does.
	 */
	public static void setWifiUpload(Context context, Boolean wifiupload) {
		SettingHelper.setEditor(context, WIFI_UPLOAD, wifiupload);
	}

	/**
	 * The Boolean default picks the Boolean overload of the helper, and the result is unboxed to a
	 * primitive on return.
	 */
	public static boolean getWifiUpload(Context context) {
		return SettingHelper.getSharedPreferences(context,
				WIFI_UPLOAD, Boolean.valueOf(false));
	}

	public static void setPush(Context context, String push) {
		SettingHelper.setEditor(context, PUSH, push);
	}

	public static String getPush(Context context) {
		return SettingHelper.getSharedPreferences(context, PUSH,
				"true");
	}
	
	public static void setSinaToken(Context context, String sinaToken) {
		SettingHelper.setEditor(context, SINA_ACCESS_TOKEN, sinaToken);
	}
	
	public static String getSinaToken(Context context) {
		return SettingHelper.getSharedPreferences(context, SINA_ACCESS_TOKEN,
				"");
	}
	
	/**
	 * Stored as a long through the long overload. getSinaExpireTime returns 0 when no value was
	 * saved.
	 */
	public static void setSinaExpireTime(Context context, long sinaExpireTime) {
		SettingHelper.setEditor(context, SINA_EXPIRE_TIME, sinaExpireTime);
	}
	
	public static long getSinaExpireTime(Context context) {
		return SettingHelper.getSharedPreferences(context, SINA_EXPIRE_TIME,
				0L);
	}
	
	public static void setSinaUid(Context context, String sinaUid) {
		SettingHelper.setEditor(context, SINA_UID, sinaUid);
	}
	
	public static String getSinaUid(Context context) {
		return SettingHelper.getSharedPreferences(context, SINA_UID,
				"");
	}

	/**
	 * Empty text is the "not logged in" value here: clearLoginState and logout both write ""
	 * instead of removing the entry, and "" is also the read default.
	 */
	public static void setLoginState(Context context, String state) {
		SettingHelper.setEditor(context, LOGIN_STATE, state);
	}

	public static String getLoginState(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_STATE, "");
	}
	
	public static void setLoginName(Context context, String loginname) {
		SettingHelper.setEditor(context, LOGIN_NAME, loginname);
	}

	public static String getLoginName(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_NAME, "");
	}
	
	/**
	 * The password is kept under LOGIN_PASSWORD as the plain string passed in. Only logout blanks
	 * it; clearLoginState leaves it stored.
	 */
	public static void setLoginPassword(Context context, String loginpassword) {
		SettingHelper.setEditor(context, LOGIN_PASSWORD, loginpassword);
	}

	public static String getLoginPassword(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_PASSWORD, "");
	}
	
	public static void setLoginUserName(Context context, String username) {
		SettingHelper.setEditor(context, LOGIN_USERNAME, username);
	}
	
	public static String getLoginUserName(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USERNAME, "");
	}
	
	/**
	 * The value is written first and the observer is called afterwards, so an observer that reads
	 * getLoginNickName sees the new value. The call runs on the caller's thread, and
	 * clearLoginState and logout also trigger it, passing "".
	 */
	public static void setLoginNickName(Context context, String nickname) {
		SettingHelper.setEditor(context, LOGIN_NICKNAME, nickname);
		if (nameChangeObserver != null) {
			nameChangeObserver.userNameChange(nickname);
		}
	}
	
	public static String getLoginNickName(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_NICKNAME, "");
	}
	
	public static void setLoginUserIcon(Context context, String usericon) {
		SettingHelper.setEditor(context, LOGIN_USERICON, usericon);
	}

	public static String getLoginUserIcon(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USERICON, "");
	}
	
	public static void setLoginUserEmail(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_USER_EMAIL, value);
	}

	public static String getLoginUserEmail(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USER_EMAIL, "");
	}
	
	public static void setLoginUserMobile(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_USER_MOBILE, value);
	}

	public static String getLoginUserMobile(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USER_MOBILE, "");
	}
	
	public static void setLoginUserPicture(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_USER_PICTURE, value);
	}

	public static String getLoginUserPicture(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USER_PICTURE, "");
	}
	
	public static void setLoginUserAddress(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_USER_ADDRESS, value);
	}

	public static String getLoginUserAddress(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USER_ADDRESS, "");
	}
	
	public static void setLoginUserCity(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_USER_CITY, value);
	}

	public static String getLoginUserCity(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USER_CITY, "");
	}
	
	public static void setLoginUserID(Context context, String userid) {
		SettingHelper.setEditor(context, LOGIN_USERID, userid);
	}

	public static String getLoginUserID(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USERID, "");
	}
	
	public static void setLoginAvator(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_USER_AVATOR, value);
	}
	
	public static String getLoginAvator(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USER_AVATOR, "");
	}
	
	/**
	 * Stored through the Boolean overload. logout resets it to false, which matches the read
	 * default.
	 */
	public static void setIsSyncLoginBean(Context context, Boolean value) {
		SettingHelper.setEditor(context, LOGIN_USER_IS_SYNC_BEAN, value);
	}
	
	/**
	 * Returns a boxed Boolean built from a Boolean default, so a value that was never set reads as
	 * false.
	 */
	public static Boolean getIsSyncLoginBean(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USER_IS_SYNC_BEAN, Boolean.valueOf(false));
	}
	
	/**
	 * Gender is an int under its own key, and 0 is returned when nothing was stored.
	 */
	public static void setLoginGender(Context context, int value) {
		SettingHelper.setEditor(context, LOGIN_USER_GENDER, value);
	}
	
	public static int getLoginGender(Context context) {
		return SettingHelper.getSharedPreferences(context, LOGIN_USER_GENDER, 0);
	}
	
	public static void setLoginSsoToken(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_SSO_TOKEN, value);
	}
	
	public static String getLoginSsoToken(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_SSO_TOKEN, "");
	}
	
	/**
	 * The QQ, Sina and Weixin bind flags are strings that default to "0". logout does not reset
	 * them, so they keep their last written value after a logout.
	 */
	public static void setLoginQQBind(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_USER_QQBind, value);
	}
	
	public static String getLoginQQBind(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USER_QQBind, "0");
	}
	
	public static void setLoginSinaBind(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_USER_SINABind, value);
	}
	
	public static String getLoginSinaBind(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USER_SINABind, "0");
	}
	
	public static void setLoginWeixinBind(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_USER_WEIXINBind, value);
	}
	
	public static String getLoginWeixinBind(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_USER_WEIXINBind, "0");
	}
	
	/**
	 * Resets only the five session entries: state, user ID, user name, nickname and SSO token. The
	 * password, third-party tokens and profile fields stay stored. Because the nickname setter is
	 * called, the observer receives "".
	 */
	public static void clearLoginState(Context context) {
		setLoginState(context, "");
		setLoginUserID(context, "");
		setLoginUserName(context, "");
		setLoginNickName(context, "");
		setLoginSsoToken(context, "");
	}
	
	/**
	 * Does everything clearLoginState does, then also blanks the password, the Sina and generic
	 * third-party tokens, Facebook and Twitter credentials, and the avatar, contact, city and
	 * introduction fields. It writes empty values rather than deleting keys, so getters whose
	 * default is "" cannot tell a cleared entry from one never set. Login mode, login type,
	 * gender, bind flags, message count and default camera are left untouched.
	 */
	public static void logout(Context context) {
		setLoginState(context, "");
		setLoginUserID(context, "");
		setLoginUserName(context, "");
		setLoginNickName(context, "");
		setLoginSsoToken(context, "");
		setLoginPassword(context, "");
		setSinaToken(context, "");
		setSinaUid(context, "");
		// THIRD_ACCESS_TOKEN has no setter in this class, so it is blanked by writing the key
		// directly.
		SettingHelper.setEditor(context, THIRD_ACCESS_TOKEN, "");
		setLoginFaceBookToken(context, "");
		setLoginTwitterToken(context, "");
		setLoginTwitterSecret(context, "");
		
		// The third-party login token and UID are separate keys from THIRD_ACCESS_TOKEN and
		// THIRD_UID, so each pair has to be cleared on its own.
		setLoginThirdAccessToken(context, "");
		setLoginThirdUid(context, "");
		
		setLoginAvator(context, "");
		
		// Passing false autoboxes to Boolean, which keeps the write on the same overload that the
		// getter reads.
		setIsSyncLoginBean(context, false);
		
		setLoginUserEmail(context, "");
		setLoginUserMobile(context, "");
		setLoginUserPicture(context, "");
		setLoginUserAddress(context, "");
		setLoginUserCity(context, "");
		
		setLoginIntroduce(context, "");
	}
	
	/**
	 * A long value under START_DATASTATISTICS_DATA. When nothing has been written, the getter
	 * returns 0.
	 */
	public static void setDataOnDatastatisticsStart(Context context, long startDataTime) {
		SettingHelper.setEditor(context, START_DATASTATISTICS_DATA, startDataTime);
	}
	
	public static long getDataOnDatastatisticsStart(Context context) {
		return SettingHelper.getSharedPreferences(context, START_DATASTATISTICS_DATA,
				0L);
	}
	
	public static void setLoginThirdUid(Context context, String uid) {
		SettingHelper.setEditor(context, LOGIN_THIRD_UID, uid);
	}
	
	public static String getLoginThirdUid(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_THIRD_UID, "");
	}
	
	public static void setLoginThirdAccessToken(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_THIRD_ACCESS_TOKEN, value);
	}
	
	public static String getLoginThirdAccessToken(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_THIRD_ACCESS_TOKEN, "");
	}
	
	/**
	 * A free-form string. Nothing in this class checks it against the LOGIN_QQ, LOGIN_SIAN,
	 * LOGIN_WX or LOGIN_LETV constants, and logout does not reset it.
	 */
	public static void setLoginMode(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_MODE, value);
	}
	
	public static String getLoginMode(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_MODE, "");
	}

	public static void setLoginFaceBookToken(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_FACEBOOK_TOKEN, value);
	}

	public static String getLoginFaceBookToken(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_FACEBOOK_TOKEN, "");
	}
	
	public static void setLoginTwitterToken(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_TWITTER_TOKEN, value);
	}
	
	public static String getLoginTwitterToken(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_TWITTER_TOKEN, "");
	}
	
	public static void setLoginType(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_TYPE, value);
	}

	public static String getLoginType(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_TYPE, "");
	}
	
	public static void setLoginTwitterSecret(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_TWITTER_SECRET, value);
	}
	
	public static String getLoginTwitterSecret(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_TWITTER_SECRET, "");
	}
	
	public static void setLoginDefaultCamera(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_DEFAULT_CAMERA, value);
	}
	
	public static String getLoginDefaultCamera(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_DEFAULT_CAMERA, "");
	}
	
	public static void setLoginIntroduce(Context context, String value) {
		SettingHelper.setEditor(context, LOGIN_INTRODUCE, value);
	}
	
	public static String getLoginIntroduce(Context context) {
		return SettingHelper.getSharedPreferences(context,
				LOGIN_INTRODUCE, "");
	}
	
	/**
	 * An int count through the int overload, read back with a default of 0. logout leaves it
	 * unchanged.
	 */
	public static void setLoginMessageNum(Context context, int value) {
		SettingHelper.setEditor(context, LOGIN_MESSAGE_NUM, value);
	}
	
	public static int getLoginMessageNum(Context context) {
		return SettingHelper.getSharedPreferences(context, LOGIN_MESSAGE_NUM, 0);
	}
	
	/**
	 * Stores the elapsed time between request and response under the given tag,
	 * only when it is positive.
	 */
	public static void setTimeCost(Context context, String tag, long requestTime, long responseTime) {
		// Example: a request at 1000 and a response at 1250 give 250, which is stored under tag.
		// Equal or reversed times give 0 or less, so nothing is written and any earlier value
		// under the tag remains.
		long timeCost = responseTime - requestTime;
		if (timeCost > 0L) {
			SettingHelper.setEditor(context, tag, timeCost);
		}
	}
	
	/**
	 * Returns the stored elapsed time for the tag, or -1 if none was stored.
	 */
	public static long getTimeCost(Context context, String tag) {
		// The tag is used directly as the storage key, in the same namespace as the constants
		// above. It must therefore not equal any of them, or it would overwrite or misread an
		// entry of a different type. The -1 default separates "never measured" from a real cost,
		// which is always positive.
		return SettingHelper.getSharedPreferences(context, tag, -1L);
	}
	
	/**
	 * Stored through the Boolean overload under the key "guide". getGuide reads it with a Boolean
	 * default.
	 */
	public static void setGuide(Context context, Boolean value) {
		SettingHelper.setEditor(context, FRIST_GUIDE, value);
	}
	
	public static Boolean getGuide(Context context) {
		// Reads true until false has been written, so the guide flag is on for a fresh install.
		return SettingHelper.getSharedPreferences(context, FRIST_GUIDE, Boolean.valueOf(true));
	}
}
