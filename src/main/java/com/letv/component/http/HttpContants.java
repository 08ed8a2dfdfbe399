/*
 * Constants for the user service: a base URL that every request builds on, endpoint paths, and the
 * key names used for query pairs and form fields, plus builders for the two third-party login
 * URLs.
 */
package com.letv.component.http;

import android.content.Context;

import com.letv.component.userlogin.utils.Tools;

public class HttpContants {

	/**
	 * Not final, so it can be reassigned at runtime; request classes read it each time they build
	 * parameters.
	 */
	public static String KAKA_BASE_URL ="http://10.154.157.165:8001/api/";
	
	public interface user_api {
		String USER_SIGNUP = "user/signup"; //email注册
		String USER_EMAIL_REGISTER = "user/regemail"; //email注册 
		String USER_MOBILE_REGISTER = "user/regmobile"; // 手机注册

		String USER_INFO = "user/userinfo"; // 获取用户信息
		String USER_SIGNIN = "user/login"; //email登录

		String USER_SET = "user/set"; //修改
		String USER_BACKPWD = "user/backpwd"; //找回密码
		
		String USER_GET_MOBILE_CODE = "user/activekey";
	}

	/**
	 * Key names appended as name=value pairs to signed request paths.
	 */
	public interface public_parameters {
		String VERSION_KEY = "version";
		String AGENT_KEY = "agent";
		String UID_KEY = "uid";
		String NONCE_KEY = "nonce";
		String SIGN_KEY = "sign";
	}

	public interface user_parameters {
		String MAIL_KEY = "email";
		String UID_KEY = "uid";
	}
	
	/**
	 * Appends the act and version pairs to the base URL and login path with "&". This method and
	 * the next differ only in their act value; the version comes from Tools.getVersionName.
	 */
	public static String getSinaLoginUrl(Context context) {
		return KAKA_BASE_URL +"user/thirdlogin" + "&" + "act=appsina" + "&" + "version=" + Tools.getVersionName(context);
	}
	
	public static String getQQLoginUrl(Context context) {
		return KAKA_BASE_URL + "user/thirdlogin" + "&" + "act=appqq" + "&" + "version=" + Tools.getVersionName(context);
	}
}
