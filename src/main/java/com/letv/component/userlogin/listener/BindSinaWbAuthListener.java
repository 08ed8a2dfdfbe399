/*
 * Handles the Weibo authorization result for the bind flow that SinaBindActivity starts. With a
 * valid token it saves the token through AccessTokenKeeper and copies the token and uid into
 * SettingManager. It then finishes the bind activity and builds a UsersAPI on a background thread.
 * An invalid token, an error or a cancel only closes the activity through
 * LetvConstant.SinaBindActivity. userInfoListener parses a Weibo profile, uploads it with
 * HttpThirdLoginUploadRequest and passes the server's LoginUserInfo to LoginUtil.operLoginResponse
 * with the stored callback.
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

public class BindSinaWbAuthListener implements WeiboAuthListener {
	public static final String TAG = "SinaWbAuthListener";
	private Context context;
	/**
	 * Set only by the second constructor.
	 */
	private boolean share = false;
	/**
	 * Passed to LoginUtil.operLoginResponse after an upload, and null when the share constructor
	 * is used.
	 */
	private ILoginCallBackListener mLoginCallBackListener;
	
	public BindSinaWbAuthListener(Context context,ILoginCallBackListener listener) {
		this.context = context;
		mLoginCallBackListener = listener;
	}

	public BindSinaWbAuthListener(Context context, boolean share) {
		this.context = context;
		this.share = share;
	}

	@Override
	public void onComplete(Bundle values) {
		Log.i(TAG, " SinaWbAuthListener=onComplete");
		// Builds the token, uid and expiry from the bundle the SDK returns.
		Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
		// A missing or expired token stores nothing; the bind activity is finished either way.
		if (accessToken != null && accessToken.isSessionValid()) {
			AccessTokenKeeper.writeAccessToken(context, accessToken);
			// The token and uid are read back from the keeper after writing, so SettingManager
			// receives the values that were persisted.
			String accessSinaToken = AccessTokenKeeper.readAccessToken(context).getToken();
			String uid = AccessTokenKeeper.readAccessToken(context).getUid();
			SettingManager.setSinaToken(context, accessSinaToken);
			SettingManager.setSinaUid(context, uid);
			
			// The field is null once the activity has been destroyed, so the check avoids calling
			// finish on nothing.
			if(LetvConstant.SinaBindActivity != null)
				LetvConstant.SinaBindActivity.finish();
			
			// Runs on a background thread, and onPostExecute only logs.
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... arg0) {
					Log.i(TAG, " doInBackground onComplete");
					new UsersAPI(context, LetvConstant.getSinaAppKey(),accessToken);
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					Log.i(TAG, "onPostExecute");

				}

			}.execute();

		} else if (LetvConstant.SinaBindActivity != null) {
			LetvConstant.SinaBindActivity.finish();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// Any authorization error shows a toast and closes the bind activity without calling the
		// login callback.
		Toast.makeText(context, "登录异常", Toast.LENGTH_LONG).show();
		if(LetvConstant.SinaBindActivity != null)
			LetvConstant.SinaBindActivity.finish();
	}

	@Override
	public void onCancel() {
		// Cancelling closes the activity with no toast and no callback.
		if(LetvConstant.SinaBindActivity != null)
			LetvConstant.SinaBindActivity.finish();
	}
	
	
	/**
	 * Handles a Weibo user-profile response. An empty response is ignored, and one that does not
	 * parse as a User is shown raw in a toast.
	 */
	private RequestListener userInfoListener = new RequestListener() {

		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				User user = User.parse(response);
				if (user != null) {
					// Uploads the tag "appsina", the stored token and the parsed User. A null obj
					// in the callback produces no login result.
					new HttpThirdLoginUploadRequest(context, new TaskCallBack() {
						@Override
						public void callback(int nResultCode, String message, Object obj) {
							Log.i(TAG, "HttpThirdLoginUploadRequest1");
							if (obj != null) {
								// Clears the shared SSO handler before the login result is
								// processed.
								LoginUtil.mSsoHandler = null;
								Log.i(TAG, "HttpThirdLoginUploadRequest2");
								LoginUserInfo loginUser = (LoginUserInfo) obj;
								// Adds the Sina token and uid to the returned account so later
								// code keeps the Weibo identity with it.
								loginUser.setSinaToken(AccessTokenKeeper.readAccessToken(context).getToken());
								loginUser.setSinaUid(AccessTokenKeeper.readAccessToken(context).getUid());
								LoginUtil.operLoginResponse(context, loginUser, "sina",mLoginCallBackListener);
							}

						}
					}).execute("appsina",AccessTokenKeeper.readAccessToken(context).getToken(), user);
				} else {
					Toast.makeText(context, response, Toast.LENGTH_LONG).show();
				}

			}

		}

		@Override
		public void onWeiboException(WeiboException e) {
			Log.i(TAG, "WeiboException=" + e.getMessage());
			// The parsed ErrorInfo is discarded, and only the toast and the finish follow.
			ErrorInfo.parse(e.getMessage());
			Toast.makeText(context, "获取用户信息失败", Toast.LENGTH_LONG).show();
			if(LetvConstant.SinaBindActivity != null)
				LetvConstant.SinaBindActivity.finish();
		}
	};
}
