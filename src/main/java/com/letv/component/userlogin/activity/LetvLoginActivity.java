/*
 * Login screen for a username and password form and third-party sign-in. onCreate binds the views,
 * registers a receiver for ACTION, stores itself in LetvConstant.loginActivity and builds a Weibo
 * SsoHandler; onDestroy reverses the first two. The login button or the keyboard's send action
 * calls logIn, which copies and checks the fields, shows loading and runs letvAccountLoginRequest.
 * Its callback either shows a toast or passes the LoginUserInfo to LoginUtil.operLoginResponse and
 * finishes. Activity results go to the SsoHandler. A broadcast of ACTION ends the screen with
 * LOGIN_SUCCESS.
 */
package com.letv.component.userlogin.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.component.core.async.TaskCallBack;
import com.letv.component.http.bean.LoginUserInfo;
import com.letv.component.http.bean.ServerError;
import com.letv.component.http.requeset.HttpLetvLoginRequest;
import com.letv.component.userlogin.R;
import com.letv.component.userlogin.listener.ILoginCallBackListener;
import com.letv.component.userlogin.listener.SinaWbAuthListener;
import com.letv.component.userlogin.utils.LetvConstant;
import com.letv.component.userlogin.utils.LoginUtil;
import com.letv.component.userlogin.utils.UIs;
import com.letv.component.userlogin.view.EmailAutoCompleteTextView;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class LetvLoginActivity extends PimBaseActivity implements
		View.OnClickListener, TextView.OnEditorActionListener, ILoginCallBackListener {
	/**
	 * Broadcast action listened for from onCreate until onDestroy. Receiving it triggers
	 * setLoginResult.
	 */
	public static final String ACTION = "Intent_NOT_SETTING_UserLoginSuccess";
	private EmailAutoCompleteTextView usernameText;
	private EditText userpasswordText;
	private TextView registerText;
	private TextView findPasswordText;
	private Button loginBtn;
	private ImageView tencentLogin;
	private ImageView sinaLogin;
	private ImageView wxLogin;
	/**
	 * Copies of the field text made by logIn; checkLogin and the request read these copies, not
	 * the live views.
	 */
	private String username;
	private String password;
	public static final String TAG = "LetvLoginActivity";

	public static final int LOGIN_FAILURE = 0;
	/**
	 * Passed to setResult in setLoginResult, so a caller that started this screen for a result
	 * receives 1.
	 */
	public static final int LOGIN_SUCCESS = 1;
	/** 进行登录的界面 **/
	public static final int LOGIN = 0x10;
	/**
	 * Value 17, one above LOGIN (0x10 = 16).
	 */
	public static final int LOGIN_FROM_HOME = 17;
	private View usernameLine;
	private View passwordLine;
	private View bottom1;

	@Override
	public int getContentView() {
		return R.layout.letv_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findView();
		// Must be created before registerBroadcastReceiver, which registers whatever this field
		// holds.
		receiver = new UserLoginBroadcastReceiver();
		registerBroadcastReceiver();
		Log.i(TAG, "onCreate");
		// Static handle to the live screen, cleared in onDestroy; while it is set, other code can
		// reach this instance.
		LetvConstant.loginActivity = this;
		sinaWbAuthListener = new SinaWbAuthListener(this, this);
		// The Weibo auth result comes back through onActivityResult, which forwards it to this
		// handler; the handler then reports to sinaWbAuthListener.
		mSsoHandler = new SsoHandler(this, new AuthInfo(this, LetvConstant.getSinaAppKey(), LetvConstant.URL_REDIRECT,
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(TAG, "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static handle is cleared first. The receiver is unregistered last, inside a try, so
		// a failure there cannot stop the earlier steps.
		LetvConstant.loginActivity = null;
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		unregisterBroadcastReceiver();
	}

	@Override
	public void findView() {
		super.findView();
		usernameText = (EmailAutoCompleteTextView) findViewById(R.id.letv_account);
		userpasswordText = (EditText) findViewById(R.id.letv_account_password);
		loginBtn = (Button) findViewById(R.id.letv_login_btn);
		userpasswordText.setOnEditorActionListener(this);
		usernameText.setOnEditorActionListener(this);
		registerText = (TextView) findViewById(R.id.letv_account_registe_btn);
		findPasswordText = (TextView) findViewById(R.id.letv_account_forgetpass_btn);
		tencentLogin = (ImageView) findViewById(R.id.tencent_login);
		sinaLogin = (ImageView) findViewById(R.id.sina_login);
		wxLogin = (ImageView) findViewById(R.id.wx_login);
		// All three icons get the same 290 and 37 arguments, so they are sized alike.
		UIs.zoomView(this, 290, 37, tencentLogin);
		UIs.zoomView(this, 290, 37, sinaLogin);
		UIs.zoomView(this, 290, 37, wxLogin);

		// The casts assume these icons sit in a RelativeLayout. Only the Sina and Tencent icons
		// get the top margin here; wx keeps its layout margin.
		RelativeLayout.LayoutParams lp_loginSina = (RelativeLayout.LayoutParams) sinaLogin
				.getLayoutParams();
		lp_loginSina.setMargins(0, UIs.zoomWidth(this, 10), 0, 0);

		RelativeLayout.LayoutParams lp_tencentLogin = (RelativeLayout.LayoutParams) tencentLogin
				.getLayoutParams();
		lp_tencentLogin.setMargins(0, UIs.zoomWidth(this, 10), 0, 0);
		usernameLine = findViewById(R.id.username_line);
		passwordLine = findViewById(R.id.password_line);

		// Each field's watcher holds its own underline, so typing in one field resets only that
		// underline from the red set by checkLogin.
		usernameText.addTextChangedListener(new RegisterOnTextChangeListener(
				usernameLine));
		userpasswordText
				.addTextChangedListener(new RegisterOnTextChangeListener(passwordLine));

		sinaLogin.setOnClickListener(this);
		wxLogin.setOnClickListener(this);
		tencentLogin.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		registerText.setOnClickListener(this);
		findPasswordText.setOnClickListener(this);

		this.bottom1 = findViewById(R.id.bottom1);

	}

	/**
	 * Width is half the display width less 10 pixels. Example: a display 720 pixels wide gives 720
	 * / 2 - 10 = 350.
	 */
	public void imageViewAdapt() {

		LinearLayout.LayoutParams lptencent = (LinearLayout.LayoutParams) tencentLogin
				.getLayoutParams();
		LinearLayout.LayoutParams lpsina = (LinearLayout.LayoutParams) tencentLogin
				.getLayoutParams();
		int screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		lpsina.width = lptencent.width = screenWidth / 2 - 10;

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.letv_account_forgetpass_btn) {
			FindLetvAccountPasswordActivity.launch(LetvLoginActivity.this);
		} else if (id == R.id.letv_account_registe_btn) {
			RegisterActivity.launch(LetvLoginActivity.this);
		} else if (id == R.id.letv_login_btn) {
			// logIn runs before the keyboard is hidden, so a failed check's requestFocus happens
			// first.
			logIn();
			UIs.hideSoftkeyboard(this);
		} else if (id == R.id.tencent_login) {
			// QQ and WeChat go through LoginUtil.loginByAct with the "qq" and "wx" type strings;
			// only Weibo uses the SsoHandler here.
			LoginUtil.loginByAct(LetvLoginActivity.this, "qq", null);
		} else if (id == R.id.sina_login) {
			mSsoHandler.authorize(sinaWbAuthListener);
		} else if (id == R.id.wx_login) {
			LoginUtil.loginByAct(LetvLoginActivity.this, "wx", null);
		} else if (id == R.id.btn_head) {
			// The header button closes the screen only while bottom1 is visible; otherwise the
			// click is ignored.
			if (bottom1.getVisibility() == View.VISIBLE) {
				finish();
			}
		}
	}

	// weibo
	private SinaWbAuthListener sinaWbAuthListener;
	public SsoHandler mSsoHandler;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(TAG, "onActivityResult");

		// Every result is forwarded, including one returned by RegisterActivity under request code
		// LOGIN. The null check covers a result that arrives before onCreate has set the handler.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}

	}

	/**
	 * The fields must be copied before checkLogin, which validates the copies. Loading is shown,
	 * and the request sent, only when the check passes.
	 */
	private void logIn() {
		username = usernameText.getText().toString();
		password = userpasswordText.getText().toString();

		if (checkLogin()) {
			showLoading();
			letvAccountLoginRequest.execute(username, password);
		}
	}

	@SuppressLint("ResourceAsColor")
	private boolean checkLogin() {
		boolean result = false;
		String text = "";
		if (TextUtils.isEmpty(username)) {
			text = getString(R.string.name_null);
			UIs.showToast(this, text);
			usernameLine.setBackgroundColor(Color.RED);
			usernameText.requestFocus();
		} else {
			usernameLine.setBackgroundColor(getResources().getColor(
					R.color.lepai_color_line));

			if (TextUtils.isEmpty(password)) {
				text = getString(R.string.pword_null);
				UIs.showToast(this, text);
				passwordLine.setBackgroundColor(Color.RED);
				userpasswordText.requestFocus();
			} else {
				passwordLine.setBackgroundColor(getResources().getColor(
						R.color.lepai_color_line));
				result = true;
			}
		}
		return result;
	}

	/**
	 * Empty, so the result LoginUtil.operLoginResponse reports to this listener is ignored here;
	 * the screen closes through finish() in the request callback.
	 */
	@Override
	public void loginOper(int isSuccess) {
	}

	/**
	 * With code 0, a ServerError with errorCode 1002 shows account_pwd_error, and any other error
	 * shows the server's message. A null object shows letv_auth_fail and returns early. Anything
	 * else is cast to LoginUserInfo and handed off, and the screen finishes. Every path calls
	 * hideErrorLayoutMessage at least once, either before the return or at the end.
	 */
	HttpLetvLoginRequest letvAccountLoginRequest = new HttpLetvLoginRequest(this, new TaskCallBack() {
		@Override
		public void callback(int code, String msg, Object object) {
			Log.i("LetvLoginParser", "code=" + code);
			if (code == 0) {
				if (object instanceof ServerError) {
					ServerError serverError = (ServerError)object;
					if (serverError.errorCode == 1002) {
						UIs.showToast(LetvLoginActivity.this, R.string.account_pwd_error);
					} else {
						UIs.showToast(LetvLoginActivity.this, serverError.errorMessage);
					}
				} else {
					if (object == null) {
						hideErrorLayoutMessage();
						UIs.showToast(LetvLoginActivity.this, R.string.letv_auth_fail);
						return;
					}
					LoginUserInfo loginUser = (LoginUserInfo)object;
					// This activity is passed both as the context and as the listener whose
					// loginOper is empty; "letv" is the account-type string.
					LoginUtil.operLoginResponse(LetvLoginActivity.this, loginUser,"letv",LetvLoginActivity.this);
					finish();
				}
			} else if(code == 1) {
				UIs.showToast(LetvLoginActivity.this, R.string.load_fail);
				hideErrorLayoutMessage();
			} else if(code == 2) {
				hideErrorLayoutMessage();
				UIs.showToast(LetvLoginActivity.this, R.string.load_data_no_net);
			} else if(code == 3) {
				hideErrorLayoutMessage();
				UIs.showToast(LetvLoginActivity.this, R.string.toast_net_null);
			}
			hideErrorLayoutMessage();
		}
	});

	public UserLoginBroadcastReceiver receiver;

	/**
	 * setResult comes before finish so the value reaches the caller's onActivityResult.
	 */
	private void setLoginResult() {
		hideErrorLayoutMessage();
		setResult(LOGIN_SUCCESS);
		this.finish();
	}

	public void registerBroadcastReceiver() {
		Log.i("TAG", "registerBroadcastReceiver--" + (receiver != null));
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		registerReceiver(receiver, filter);
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered;
	 * the catch keeps that from breaking onDestroy.
	 */
	public void unregisterBroadcastReceiver() {
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An inner class, so onReceive can call the outer activity's setLoginResult directly.
	 */
	private class UserLoginBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "onReceive");
			setLoginResult();
		}

	}

	/**
	 * Next on the username field moves focus to the password field and returns false, letting
	 * default handling continue. Send on the password field logs in and returns true to consume
	 * the event. Every other case returns false.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v.getId() == R.id.letv_account) {
			if (actionId == EditorInfo.IME_ACTION_NEXT) {
				usernameText.clearFocus();
				userpasswordText.requestFocus();
			}
		} else if (v.getId() == R.id.letv_account_password) {
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				logIn();
				UIs.hideSoftkeyboard(this);
				return true;
			}
		}
		return false;
	}

	/** 输入内容变化时恢复下划线颜色 **/
	static class RegisterOnTextChangeListener implements TextWatcher {

		/**
		 * The underline view this watcher recolors; checkLogin may have turned it red.
		 */
		View line;

		public RegisterOnTextChangeListener(View line) {
			this.line = line;
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
			// Both callbacks reset the color, so any edit restores the line; afterTextChanged does
			// nothing.
			line.setBackgroundResource(R.color.lepai_color_line);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			line.setBackgroundResource(R.color.lepai_color_line);
		}

	}

}
