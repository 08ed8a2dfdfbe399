/*
 * Collects device, locale, app-version and timing values into one header object per request.
 * Values set once for the whole process (user, corporation, device token, SSO token, channel,
 * from) live in public static fields. The no-argument setters copy those statics into the
 * instance. initParam reads device values from the Context and then runs all those setters, so the
 * statics must be assigned before initParam for a header to carry them. A later change to a static
 * leaves already-built headers unchanged.
 */
package com.letv.component.core.http.datamodel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

public class RequestHeader {

	/**
	 * Instance fields start as "" so an unfilled header yields empty strings, not null; timeCost
	 * stays null and from stays 0 until initParam runs.
	 */
	private String apiLevel = "";
	private String username = "";
	private String encode = "";
	private String corporationId = "";
	private String editionId = "";
	private String subCoopId = "";
	private String operator = "";
	private String model = "";
	private String locale = "";
	private String udid = "";
	private String imei = "";
	private String imsi = "";

	private String timeCost;
	private String time = "";
	private String userid = "";

	private int from;
	private String deviceToken = "";
	private String sso_tk = "";
	/**
	 * Shared by every RequestHeader and read only when the matching no-argument setter copies it
	 * into an instance.
	 */
	public static String userName = "";
	public static String mCorporationId = "";
	public static String uDid = "";
	public static String userId = "";

	public static int st_from;
	public static String st_deviceToken = "";
	public static String st_SsoTk = "";
	
	private String channelId = "";
	public static String st_channelId = "";
	
	public int getFrom() {
		return from;
	}

	/**
	 * Snapshot setter: copies st_from at call time. setSsoTk, setUserName, setCorporationId,
	 * setUdid, setUserId, setDeviceToken and setChannelId follow the same pattern with their own
	 * static.
	 */
	public void setFrom() {
		from = st_from;
	}

	/**
	 * Reads the shared static directly, whereas getDeviceToken returns the instance copy taken
	 * when setDeviceToken ran.
	 */
	public static String getStDiviceToken() {
		return st_deviceToken;
	}

	public String getSsoTk() {
		return sso_tk;
	}

	public void setSsoTk() {
		sso_tk = st_SsoTk;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public void setDeviceToken() {
		deviceToken = st_deviceToken;
	}

	public String getEditionId() {
		return editionId;
	}

	public void setEditionId(String editionId) {
		this.editionId = editionId;
	}

	public String getUserName() {
		return username;
	}

	public void setUserName() {
		username = userName;
	}

	public String getApiLevel() {
		return apiLevel;
	}

	public void setApiLevel(String apiLevel) {
		this.apiLevel = apiLevel;
	}

	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public String getCorporationId() {
		return corporationId;
	}

	public void setCorporationId() {
		corporationId = mCorporationId;
	}

	public String getSubCoopId() {
		return subCoopId;
	}

	public void setSubCoopId(String subCoopId) {
		this.subCoopId = subCoopId;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getUdid() {
		return udid;
	}

	public void setUdid() {
		udid = uDid;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getTimeCost() {
		return timeCost;
	}

	public void setTimeCost(String timecost) {
		this.timeCost = timecost;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUserId() {
		return userid;
	}

	public void setUserId() {
		userid = userId;
	}


	/**
	 * context must be non-null, because getSystemService is called on it before any null check.
	 * Order matters: uDid is written before setUdid copies it, so udid holds this call's
	 * ANDROID_ID rather than an earlier value.
	 */
	public void initParam(Context context, long timecost) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		editionId = getVersion(context);
		operator = telephonyManager.getSimOperatorName();
		model = Build.MODEL;
		// Joins language and country with a dash, e.g. language "en" and country "US" give
		// "en-US"; an empty country gives "en-".
		locale = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
		// getDeviceId and getSubscriberId can return null on the platform, so imei and imsi may
		// end up null despite their "" defaults.
		imei = initIMEI(context);
		imsi = initIMSI(context);
		// Milliseconds since the epoch as a decimal string.
		time = getCurrentTime();
		uDid = initDeviceId(context);
		// The caller's long is stored as its decimal text, e.g. 350 becomes "350".
		setTimeCost(String.valueOf(timecost));
        
		setFrom();
		setSsoTk();
		setUserId();
		setUserName();
		setUdid();
		setDeviceToken();
		setCorporationId();
		setChannelId();

		Log.i("RequestHeader", "timeCost:" + timeCost + "from is:" + from + ",editionId is:" + editionId + ",," + "operator is:"
				+ operator + ",," + "model is:" + model + ",," + "platformId is:" + ",," + "locale is:" + locale
				+ ",," + "time is:" + time + ",," + "corporationId is:" + corporationId);
	}

	/*
	 * Device IMEI, or "" without a context.
	 */
	private String initIMEI(Context context) {
		if (context == null) {
			return "";
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/*
	 * Subscriber IMSI, or "" without a context.
	 */
	private String initIMSI(Context context) {
		if (context == null) {
			return "";
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}

	// Uses the ANDROID_ID as device id
	private String initDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * @return current time in milliseconds
	 */
	@SuppressLint("SimpleDateFormat")
	private String getCurrentTime() {
		return String.valueOf(System.currentTimeMillis());
	}

	/**
	 * @return Android release version without dots
	 */
	private String getPlatform() {
		// Drops every dot, e.g. "4.4.2" becomes "442".
		return Build.VERSION.RELEASE.replace(".", "");
	}

	/**
	 * Returns the manifest versionName of the running package, or "" when the lookup throws
	 * NameNotFoundException; a package with no versionName yields null.
	 */
	public String getVersion(Context context) {
		String version = "";
		PackageManager pm = context.getPackageManager();
		PackageInfo packageinfo = null;
		try {
			packageinfo = pm.getPackageInfo(context.getPackageName(), 0);
			version = packageinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId() {
		this.channelId = st_channelId;
	}
}
