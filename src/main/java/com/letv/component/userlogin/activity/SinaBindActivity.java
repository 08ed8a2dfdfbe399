/*
 * Hosts the Sina Weibo single-sign-on used for binding an account. launchActivity stores the
 * caller's callback and starts the activity. onCreate publishes the instance in
 * LetvConstant.SinaBindActivity and starts SsoHandler.authorize with a BindSinaWbAuthListener.
 * onActivityResult hands the Weibo result to the SSO handler and then notifies the stored
 * callback. The auth listener closes this activity through the shared LetvConstant field, so
 * onDestroy clears that field.
 */
package com.letv.component.userlogin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.letv.component.userlogin.R;
import com.letv.component.userlogin.listener.BindSinaWbAuthListener;
import com.letv.component.userlogin.listener.ILoginCallBackListener;
import com.letv.component.userlogin.utils.LetvConstant;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class SinaBindActivity extends Activity implements ILoginCallBackListener{
	public static final String TAG = "SinaLoginActivity";

	/** 微博微博分享接口实例 */
	public SsoHandler mSsoHandler;
	/**
	 * Static so launchActivity can store the callback before any instance exists. Each launch
	 * overwrites it with the latest listener; it is released when the activity finishes.
	 */
	private static ILoginCallBackListener mListener;
	private BindSinaWbAuthListener sinaWbAuthListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before authorize runs so the auth listener can finish this activity from its
		// callbacks.
		LetvConstant.SinaBindActivity = this;
		// The activity serves as both the context and the login callback, but its own loginOper
		// does nothing.
		sinaWbAuthListener = new BindSinaWbAuthListener(this,this);

		Log.i(TAG, "onCreate");
		setContentView(R.layout.weixin_entry_activity);
		// The scope string lists the Weibo permissions requested, with the app key and redirect
		// URL taken from LetvConstant.
		AuthInfo weiboAuth = new AuthInfo(this, LetvConstant.getSinaAppKey(),LetvConstant.URL_REDIRECT, "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		
		mSsoHandler = new SsoHandler(this, weiboAuth);
		// The Weibo client replies through onActivityResult, which must pass the data to
		// authorizeCallBack before the listener can fire.
		mSsoHandler.authorize(sinaWbAuthListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
	}

	/**
	 * Starting the activity this way sets the static callback, and a later call replaces it.
	 */
	public static void launchActivity(Context con,ILoginCallBackListener listener){
		mListener = listener;
		Intent intent = new Intent(con, SinaBindActivity.class);
		con.startActivity(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
		LetvConstant.SinaBindActivity = null;
		// isFinishing is false when the activity is destroyed for a configuration change, so the
		// callback survives a rotation.
		if (isFinishing())
			mListener = null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "onActivityResult1");

		if (mSsoHandler != null) {
			// Lets the SDK parse the result and call the listener's onComplete, onCancel or
			// onWeiboException.
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		
		// The caller receives LOGIN_SUCCESS whenever any result arrives, whatever resultCode
		// holds.
		if(mListener!=null)
			mListener.loginOper(LetvLoginActivity.LOGIN_SUCCESS);
		
		Log.i(TAG, "onActivityResult2");
	}

	@Override
	public void loginOper(int result) {
	}
}
