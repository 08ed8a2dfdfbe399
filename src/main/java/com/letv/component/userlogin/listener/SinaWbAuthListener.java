/*
 * Handles the Weibo authorization result for both login and share. A valid token is saved through
 * AccessTokenKeeper. In share mode only the token is copied to SettingManager and the flow stops.
 * Otherwise a background task requests the profile with UsersAPI.show, userInfoListener uploads it
 * with HttpThirdLoginUploadRequest, and LoginUtil.operLoginResponse reports the resulting account
 * to the stored callback. Errors and cancellation finish LetvConstant.loginActivity rather than
 * the bind activity.
 */
package com.letv.component.userlogin.listener;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.letv.component.core.async.TaskCallBack;
import com.letv.component.http.bean.LoginUserInfo;
import com.letv.component.http.requeset.HttpThirdLoginUploadRequest;
import com.letv.component.sharedpreference.SettingManager;
import com.letv.component.userlogin.utils.AccessTokenKeeper;
import com.letv.component.userlogin.utils.LetvConstant;
import com.letv.component.userlogin.utils.LoginUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

public class SinaWbAuthListener implements WeiboAuthListener {
	public static final String TAG = "SinaWbAuthListener";
	private Context context;
	/**
	 * When true, onComplete saves the token and returns before fetching the profile.
	 */
	private boolean share = false;
	/**
	 * Used only on the login path, and null when the share constructor is used.
	 */
	private ILoginCallBackListener mLoginCallBackListener;
	
	public SinaWbAuthListener(Context context,ILoginCallBackListener listener) {
		this.context = context;
		mLoginCallBackListener = listener;
	}

	public SinaWbAuthListener(Context context, boolean share) {
		this.context = context;
		this.share = share;
	}

	@Override
	public void onComplete(Bundle values) {
		Log.i(TAG, " SinaWbAuthListener=onComplete");
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		// A missing or expired token does nothing here: it stores nothing, shows no toast and
		// finishes no activity.
		if (accessToken != null && accessToken.isSessionValid()) {
			AccessTokenKeeper.writeAccessToken(context, accessToken);
			String accessSinaToken = AccessTokenKeeper.readAccessToken(context).getToken();
			Log.i(TAG, " share1="+share);
			// Logs only whether a token is present, never its value.
			Log.i(TAG, " accessSinaToken="+(TextUtils.isEmpty(accessSinaToken) ? "empty" : "set"));
			
			if(share){
				Log.i(TAG, "新浪授权成功（分享）");
				SettingManager.setSinaToken(context, accessSinaToken);
				// In share mode the shared SSO handler is cleared and the flow ends without
				// storing the uid or uploading anything.
				LoginUtil.mSsoHandler = null;
				return;
			}
			
			Log.i(TAG, " share2="+share);
			// The profile request is issued from doInBackground instead of the calling thread.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... arg0) {
					Log.i(TAG, " doInBackground onComplete");
					UsersAPI usersAPI = new UsersAPI(context, LetvConstant.getSinaAppKey(),accessToken);
					if(accessToken!=null){
						// parseLong needs a decimal string, so "12345" becomes 12345L, while a
						// null or non-numeric uid throws NumberFormatException.
						long uid = Long.parseLong(accessToken.getUid());
						// The profile result is delivered to userInfoListener below.
						usersAPI.show(uid, SinaWbAuthListener.this.userInfoListener);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					Log.i(TAG, "onPostExecute");

				}

			}.execute();

		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(context, "登录异常", Toast.LENGTH_LONG).show();
		// Errors here close the login activity, not the bind activity.
		if(LetvConstant.loginActivity != null)
			LetvConstant.loginActivity.finish();
	}

	@Override
	public void onCancel() {
		// Cancelling closes the login activity silently.
		if(LetvConstant.loginActivity != null)
			LetvConstant.loginActivity.finish();
	}
	
	
	/**
	 * Receives the result of usersAPI.show. An empty response is ignored.
	 */
	private RequestListener userInfoListener = new RequestListener() {

		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				User user = User.parse(response);
				if (user != null) {
					// Uploads the tag "appsina", the stored token and the parsed User. A null obj
					// in the callback means no login result and nothing further happens.
					new HttpThirdLoginUploadRequest(context, new TaskCallBack() {
						@Override
						public void callback(int nResultCode, String message, Object obj) {
							Log.i(TAG, "HttpThirdLoginUploadRequest1");
							if (obj != null) {
								// Ends the shared SSO session before the account is handed on.
								LoginUtil.mSsoHandler = null;
								Log.i(TAG, "HttpThirdLoginUploadRequest2");
								LoginUserInfo loginUser = (LoginUserInfo) obj;
								// Adds the Sina token and uid from the keeper to the server's
								// account.
								loginUser.setSinaToken(AccessTokenKeeper.readAccessToken(context).getToken());
								loginUser.setSinaUid(AccessTokenKeeper.readAccessToken(context).getUid());
								// Hands the completed account to LoginUtil together with the
								// callback supplied at construction.
								LoginUtil.operLoginResponse(context, loginUser, "sina",mLoginCallBackListener);
							}

						}
					}).execute("appsina",AccessTokenKeeper.readAccessToken(context).getToken(), user);
				} else {
					// A response that does not parse as a User is shown raw in a toast.
					Toast.makeText(context, response, Toast.LENGTH_LONG).show();
				}

			}

		}

		@Override
		public void onWeiboException(WeiboException e) {
			Log.i(TAG, "WeiboException=" + e.getMessage());
			// The parsed ErrorInfo is discarded, and the user sees a generic failure toast while
			// the login activity closes.
			ErrorInfo.parse(e.getMessage());
			Toast.makeText(context, "获取用户信息失败", Toast.LENGTH_LONG).show();
			if(LetvConstant.loginActivity != null)
				LetvConstant.loginActivity.finish();
		}
	};
}
