/*
 * Registers an account by email with a signed POST. A fresh nonce and its signature, the version
 * name and the agent "android" are appended to the endpoint path. The email and password go in the
 * form bundle. TempParser turns the reply into a LetvBaseBean, and the request makes no retry.
 */
package com.letv.component.http.requeset;

import android.content.Context;
import android.os.Bundle;

import com.letv.component.core.async.LetvHttpAsyncRequest;
import com.letv.component.core.async.TaskCallBack;
import com.letv.component.core.http.bean.LetvBaseBean;
import com.letv.component.core.http.impl.LetvHttpBaseParameter;
import com.letv.component.core.http.impl.LetvHttpParameter;
import com.letv.component.http.HttpContants;
import com.letv.component.http.parser.TempParser;
import com.letv.component.userlogin.utils.LetvConstant;
import com.letv.component.userlogin.utils.Tools;
import com.letv.component.utils.DebugLog;

public class HttpEmailRegisterRequestBak extends LetvHttpAsyncRequest {

	public HttpEmailRegisterRequestBak(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseParameter getRequestParams(Object... params) {
	    // The nonce is generated once and reused for the signature, so both appended values stay
	    // consistent.
	    String nonce = Tools.getNonce();
 
		// Pairs are added with "&" directly after the endpoint; KAKA_BASE_URL is handed over as a
		// separate argument when the parameter object is built.
		StringBuffer baseUrl = new StringBuffer(HttpContants.user_api.USER_EMAIL_REGISTER);
		baseUrl.append("&").append(HttpContants.public_parameters.NONCE_KEY).append("=").append(nonce);
		baseUrl.append("&").append(HttpContants.public_parameters.SIGN_KEY).append("=").append(Tools.getSign(LetvConstant.KAKA_APP_KEY, "", nonce));
		baseUrl.append("&").append(HttpContants.public_parameters.VERSION_KEY).append("=").append(Tools.getVersionName(context)); //版本号
		baseUrl.append("&").append(HttpContants.public_parameters.AGENT_KEY).append("=").append("android"); //平台
		
		// Expects two arguments, email then password. A missing argument throws
		// ArrayIndexOutOfBoundsException, and a null becomes the string "null".
		String emailname = String.valueOf(params[0]);
		String emailpassword = String.valueOf(params[1]);

		Bundle bundle = new Bundle();
		bundle.putString(HttpContants.user_parameters.MAIL_KEY, emailname);
		bundle.putString("pwd", emailpassword);
		
		DebugLog.log("jdoe", "HttpUserEmailRegisterRequest:url=" + HttpContants.KAKA_BASE_URL + baseUrl.toString());

		// POST request whose bundle fields are "email" and "pwd".
		return new LetvHttpParameter(HttpContants.KAKA_BASE_URL, baseUrl.toString(), bundle, LetvHttpBaseParameter.TYPE_POST);
	}

	@Override
	public LetvBaseBean parseData(String sourceData) throws Exception {
		DebugLog.log("jdoe", "HttpUserEmailRegisterRequest:sourceData=" + sourceData);
		return new TempParser().initialParse(sourceData);
	}

	@Override
	protected int getTotalRetryCount() {
		// No retries are attempted after a failure.
		return 0;
	}
}
