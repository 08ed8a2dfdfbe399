/*
 * Login helpers: input format checks, reading the saved user, recording a successful login and
 * starting a server login by act. operLoginResponse is the common end point: it writes the user
 * into SettingManager, marks the state as logged in, broadcasts LetvLoginActivity.ACTION and then
 * notifies the listener. loginByAct reaches it through an HttpH5LoginRequest callback on the main
 * thread.
 */
package com.letv.component.userlogin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.letv.component.core.async.TaskCallBack;
import com.letv.component.http.bean.LoginUserInfo;
import com.letv.component.http.requeset.HttpH5LoginRequest;
import com.letv.component.sharedpreference.SettingManager;
import com.letv.component.userlogin.R;
import com.letv.component.userlogin.activity.LetvLoginActivity;
import com.letv.component.userlogin.listener.ILoginCallBackListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.regex.Pattern;

public class LoginUtil {

	/** 最近一次发起授权的微博 SSO，由登录对话框发布 */
	public static SsoHandler mSsoHandler;

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** 1 开头的 11 位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	public static boolean emailFormats(String email) {
		return email != null && EMAIL.matcher(email).matches();
	}

	public static boolean isMobileNO(String mobile) {
		return mobile != null && MOBILE.matcher(mobile).matches();
	}

	/** 密码为 6 到 16 个字符 */
	public static boolean passwordFormat(String password) {
		// Counts UTF-16 chars and allows any characters, so 'abcdef' passes and 'abcde' fails.
		return password != null && password.length() >= 6 && password.length() <= 16;
	}

	/** 已登录时返回保存的用户，未登录时返回 null */
	public static LoginUserInfo getLoginUserInfo(Context context) {
		// An empty or missing login state means logged out, and the user fields are then not read
		// at all.
		if (TextUtils.isEmpty(SettingManager.getLoginState(context))) {
			return null;
		}
		LoginUserInfo user = new LoginUserInfo();
		user.setUserid(SettingManager.getLoginUserID(context));
		user.setUsername(SettingManager.getLoginUserName(context));
		user.setNickName(SettingManager.getLoginNickName(context));
		user.setSso_tk(SettingManager.getLoginSsoToken(context));
		user.setAvatar(SettingManager.getLoginAvator(context));
		return user;
	}

	/** 打开发往 number 的短信编辑界面 */
	public static void retrievePwdBySMS(Activity activity, String number) {
		// Opens the system SMS composer addressed to number; the user still sends the message.
		activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)));
	}

	/**
	 * 保存登录结果，type 为 SettingManager 的 LOGIN_* 之一；随后广播 LetvLoginActivity.ACTION 并通知 listener。
	 */
	public static void operLoginResponse(Context context, LoginUserInfo user, String type, ILoginCallBackListener listener) {
		SettingManager.setLoginUserID(context, user.getUserid());
		SettingManager.setLoginUserName(context, user.getUsername());
		SettingManager.setLoginNickName(context, user.getNickName());
		SettingManager.setLoginSsoToken(context, user.getSso_tk());
		SettingManager.setLoginAvator(context, user.getAvatar());
		// State and mode are written after the user fields and the broadcast comes last, so
		// receivers read a complete record.
		SettingManager.setLoginState(context, String.valueOf(LetvLoginActivity.LOGIN_SUCCESS));
		SettingManager.setLoginMode(context, type);
		// The Weibo token and uid are stored only for LOGIN_SIAN; other modes leave any earlier
		// values as they are.
		if (SettingManager.LOGIN_SIAN.equals(type)) {
			SettingManager.setSinaToken(context, user.getSinaToken());
			SettingManager.setSinaUid(context, user.getSinaUid());
		}
		context.sendBroadcast(new Intent(LetvLoginActivity.ACTION));
		if (listener != null) {
			listener.loginOper(LetvLoginActivity.LOGIN_SUCCESS);
		}
	}

	/**
	 * 通过 act（"qq"、"wx"）登录：服务端应答的用户交给 operLoginResponse，失败时提示授权失败。
	 */
	public static void loginByAct(final Activity activity, final String act, final ILoginCallBackListener listener) {
		new HttpH5LoginRequest(activity, new TaskCallBack() {
			@Override
			public void callback(int code, String msg, Object object) {
				// Anything other than code 0 with a LoginUserInfo shows the auth-failure toast and
				// never calls the listener, including a ServerError, a null result or a network
				// failure.
				if (code == 0 && object instanceof LoginUserInfo) {
					operLoginResponse(activity, (LoginUserInfo) object, act, listener);
				} else {
					UIs.showToast(activity, R.string.letv_auth_fail);
				}
			}
		}).execute(act);
	}
}
