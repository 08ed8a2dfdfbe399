/* Stand-in of the Weibo SDK class: a plain stand-in of the sign-in service, no network, for running the project's code and its tests. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/** Asks the Weibo client app for authorisation and hands its reply to the listener. */
public class SsoHandler {
	public static final int REQUEST_CODE = 0x5742;
	public static final String ACTION_AUTHORIZE = "com.sina.weibo.sdk.action.AUTHORIZE";
	public static final String EXTRA_APP_KEY = "app_key", EXTRA_REDIRECT_URL = "redirect_uri", EXTRA_SCOPE = "scope", EXTRA_ERROR = "error";
	private final Activity activity;
	private final AuthInfo authInfo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		this.listener = listener;
		Intent intent = new Intent(ACTION_AUTHORIZE).setPackage("com.sina.weibo")
				.putExtra(EXTRA_APP_KEY, authInfo.getAppKey())
				.putExtra(EXTRA_REDIRECT_URL, authInfo.getRedirectUrl())
				.putExtra(EXTRA_SCOPE, authInfo.getScope());
		// The intent is bound to one package, so without a Weibo client installed this call throws
		// ActivityNotFoundException; the real SDK falls back to web sign-in instead.
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/** Results for other request codes, or before authorize, are not ours and are ignored. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || listener == null) return;
		if (resultCode == Activity.RESULT_OK) {
			String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
			if (error != null) listener.onWeiboException(new WeiboException(error));
			else listener.onComplete(data == null ? null : data.getExtras());
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onCancel();
		}
	}
}
