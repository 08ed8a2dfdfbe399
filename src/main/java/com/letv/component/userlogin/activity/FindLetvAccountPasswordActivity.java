/*
 * Password-recovery screen with two routes. The SMS button hands off to LoginUtil.retrievePwdBySMS
 * and closes this screen at once. The email button checks the typed address and then runs
 * httpForgotPasswordRequest, whose callback turns the result code and response object into a
 * toast. The request object is built once, when the activity is constructed, and the same instance
 * serves every email click. The screen stays open after an email request, so the user sees the
 * outcome here.
 */
package com.letv.component.userlogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.letv.component.core.async.TaskCallBack;
import com.letv.component.http.bean.FindPasswordInfo;
import com.letv.component.http.bean.ServerError;
import com.letv.component.http.requeset.HttpForgotPasswordRequest;
import com.letv.component.userlogin.R;
import com.letv.component.userlogin.utils.LoginUtil;
import com.letv.component.userlogin.utils.UIs;

public class FindLetvAccountPasswordActivity extends PimBaseActivity implements
		View.OnClickListener {
	private RelativeLayout byMsgText;
	private RelativeLayout byEmailText;

	@Override
	public int getContentView() {
		return R.layout.find_letvaccount_password;
	}

	public static void launch(Activity context) {
		Intent intent = new Intent(context, FindLetvAccountPasswordActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		findView();
	}

	@Override
	public void findView() {
		super.findView();

		findViewById(R.id.msgFindPassButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The number is passed to LoginUtil unchanged. finish() runs straight after the
				// hand-off, so the user never comes back to this screen by this route.
				LoginUtil.retrievePwdBySMS(FindLetvAccountPasswordActivity.this,"95100000000");
				finish();
			}
		});
		// Assigned before the email listener can run; the listener reads the field's text when
		// clicked, not when it is registered.
		emailAdd = (EditText) findViewById(R.id.emailAdd);

		findViewById(R.id.emailFindPassButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The empty check comes before the format check, so an empty field shows
				// input_email rather than input_right_email. Both failures leave focus on the
				// field and send no request.
				if (TextUtils.isEmpty(emailAdd.getText().toString())) {
					UIs.showToast(FindLetvAccountPasswordActivity.this, getResources().getString(R.string.input_email));
					emailAdd.requestFocus();
				} else if (!LoginUtil.emailFormats(emailAdd.getText().toString())) {
					UIs.showToast(FindLetvAccountPasswordActivity.this, getResources().getString(R.string.input_right_email));
					emailAdd.requestFocus();
				} else {
					// The validated address is the only argument; the reply arrives in the
					// callback below.
					httpForgotPasswordRequest.execute(emailAdd.getText().toString());
				}
			}
		});
	}

	private EditText emailAdd;

	public void getBackPassByEmail() {
	}

	/**
	 * Only btn_head is handled, closing the screen; clicks from any other view id do nothing.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_head) {
			finish();
		}
	}

	/**
	 * A field initializer, so it runs before onCreate and captures this activity. With code 0 the
	 * object decides the toast: ServerError or an unknown type means failure, FindPasswordInfo
	 * with status 1 means success, and any other status shows the server's own message. Codes 1 to
	 * 3 each map to a fixed string, and any other code shows nothing.
	 */
	private HttpForgotPasswordRequest httpForgotPasswordRequest = new HttpForgotPasswordRequest(this, new TaskCallBack() {
		@Override
		public void callback(int code, String msg, Object object) {
			Log.i("FindPasswordResponseParser", "code=" + code);
			if (code == 0) {
				if (object instanceof  ServerError) {
					UIs.showToast(FindLetvAccountPasswordActivity.this,R.string.findPassFailed);
				} else if(object instanceof  FindPasswordInfo) {
					FindPasswordInfo findPasswordInfo = (FindPasswordInfo)object;
					if (findPasswordInfo.status == 1) {
						UIs.showToast(FindLetvAccountPasswordActivity.this,R.string.findPassSuccess);
					} else {
						UIs.showToast(FindLetvAccountPasswordActivity.this, findPasswordInfo.message);
					}

				}else {
					UIs.showToast(FindLetvAccountPasswordActivity.this,R.string.findPassFailed);
				}
			} else if(code == 1) {
				UIs.showToast(FindLetvAccountPasswordActivity.this,R.string.findPassFailed);
			} else if(code == 2) {
				UIs.showToast(FindLetvAccountPasswordActivity.this, R.string.load_data_no_net);
			} else if(code == 3) {
				UIs.showToast(FindLetvAccountPasswordActivity.this, R.string.toast_net_null);
			}
		}
	});

}
