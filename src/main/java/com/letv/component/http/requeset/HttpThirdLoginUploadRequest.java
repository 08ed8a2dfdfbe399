/*
 * Sends a third-party login ("thirdAppLogin") for Sina Weibo, QQ or WeChat credentials and times
 * the round trip. getRequestParams picks the fields by the app type in params[0], saves the
 * third-party uid through SettingManager and notes a start time. parseData notes the end time,
 * stores both times through SettingManager.setTimeCost, then parses with the sid of the same
 * request. Each request also sends, as timeCost, what SettingManager.getTimeCost returns for the
 * same key. getLocalIpAddress is static and is also used by the register request for its clientip
 * field.
 */
package com.letv.component.http.requeset;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;

import com.letv.component.core.async.LetvHttpAsyncRequest;
import com.letv.component.core.async.TaskCallBack;
import com.letv.component.core.http.bean.LetvBaseBean;
import com.letv.component.core.http.impl.LetvHttpBaseParameter;
import com.letv.component.core.http.impl.LetvNewHttpParameter;
import com.letv.component.http.HttpContants;
import com.letv.component.http.parser.ThirdLoginReponseParser;
import com.letv.component.sharedpreference.SettingManager;
import com.sina.weibo.sdk.openapi.models.User;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 第三方登陆
 */
public class HttpThirdLoginUploadRequest extends LetvHttpAsyncRequest {
	public HttpThirdLoginUploadRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	String sid;
	/**
	 * startTime and endTime bracket one request. They are set in getRequestParams and parseData
	 * respectively, so their difference only has meaning when both run on the same instance in
	 * that order.
	 */
	private long startTime;
	private long endTime;

	@Override
	public LetvHttpBaseParameter getRequestParams(Object... params) {
		LetvNewHttpParameter letvNewHttpParameter = null;
		Bundle bundle = new Bundle();
		sid = String.valueOf(System.currentTimeMillis()); // 请求序列号
		String apptype = params[0].toString();
		startTime = System.currentTimeMillis();
		// Read before this request's parseData can store anything, so the value sent describes an
		// earlier request, not this one.
		long timeCost = SettingManager.getTimeCost(context, "thirdAppLogin");
		bundle.putLong("timeCost", timeCost);
		// Sina passes the access token in params[1] and a Weibo User in params[2], whose id
		// becomes uid. QQ and WeChat pass the openid in params[1] and the token in params[2]. Any
		// other app type leaves letvNewHttpParameter null, and null is returned.
		if (apptype.equals("appsina")) {
			String accessToken = params[1].toString();
			User user = (User) params[2];
			bundle.putString("cmd", "thirdAppLogin");
			bundle.putString("sid", sid);
			bundle.putString("uid", user.id);
			bundle.putString("ip", getLocalIpAddress(context));
			bundle.putString("act", apptype);
			bundle.putString("accessToken", accessToken);
			// The third-party uid is saved when the request is built, before the server has
			// answered.
			SettingManager.setLoginThirdUid(context, user.id);
			Log.i("AuthListener", "requst=" + HttpContants.KAKA_BASE_URL);
			letvNewHttpParameter = new LetvNewHttpParameter(context,
					HttpContants.KAKA_BASE_URL, "", bundle,
					LetvHttpBaseParameter.TYPE_POST);
		} else if (apptype.equals("appqq")) {
			Log.i("AuthListener", "app=" + apptype);
			String openid = params[1].toString();
			String accessToken = params[2].toString();
			bundle.putString("cmd", "thirdAppLogin");
			bundle.putString("sid", sid);
			bundle.putString("uid", openid);
			SettingManager.setLoginThirdUid(context, openid);
			bundle.putString("ip", getLocalIpAddress(context));
			bundle.putString("act", apptype);
			bundle.putString("accessToken", accessToken);
			letvNewHttpParameter = new LetvNewHttpParameter(context,
					HttpContants.KAKA_BASE_URL, "", bundle,
					LetvHttpBaseParameter.TYPE_POST);
		} else if (apptype.equals("appweixin")) {
			Log.i("AuthListener", "app=" + apptype);
			String openid = params[1].toString();
			Log.i("AuthListener", "openid=" + openid);
			String accessToken = params[2].toString();
			bundle.putString("cmd", "thirdAppLogin");
			bundle.putString("sid", sid);
			bundle.putString("uid", openid);
			SettingManager.setLoginThirdUid(context, openid);
			bundle.putString("ip", getLocalIpAddress(context));
			bundle.putString("act", apptype);
			bundle.putString("accessToken", accessToken);
			letvNewHttpParameter = new LetvNewHttpParameter(context,
					HttpContants.KAKA_BASE_URL, "", bundle,
					LetvHttpBaseParameter.TYPE_POST);
		}
		return letvNewHttpParameter;
	}

	@Override
	public LetvBaseBean parseData(String sourceData) throws Exception {
		endTime = System.currentTimeMillis();
		SettingManager.setTimeCost(context, "thirdAppLogin", startTime, endTime);
		return new ThirdLoginReponseParser(sid).initialParse(sourceData);
	}

	/**
	 * 获得设备的IP
	 */
	public static String getLocalIpAddress(Context context) {
		// Prefers the address of a connected Wi-Fi. Otherwise, when mobile is available, it returns
		// the first non-loopback address of any interface. It returns null if neither is there.
		ConnectivityManager connMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = connMgr
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		String clientip = null;
		if (wifi != null && wifi.isConnected()) {
			WifiManager wifimanage = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiinfo = wifimanage.getConnectionInfo();
			int ipAddress = wifiinfo.getIpAddress();
			// WifiInfo gives the IPv4 address with the first octet in the lowest byte, so the
			// bytes are read low to high; for example, 0x0100A8C0 gives 192.168.0.1.
			clientip = (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF)
					+ "." + ((ipAddress >> 16) & 0xFF) + "."
					+ (ipAddress >> 24 & 0xFF);
		} else if (mobile != null && mobile.isAvailable()) {
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface
						.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						// The first non-loopback address of the first interface that has one wins,
						// and it may be an IPv6 address.
						if (!inetAddress.isLoopbackAddress()) {
							return inetAddress.getHostAddress();
						}
					}
				}
			} catch (SocketException ex) {
				// On a SocketException the error is only printed, and clientip, still null, is
				// returned.
				ex.printStackTrace();
			}
		}

		return clientip;
	}

}
