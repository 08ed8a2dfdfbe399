/*
 * Posts a sign-up with a third-party token to the user API and parses the reply with
 * UserSignupParser. The query string carries a nonce, a sign, the stored login uid, the app
 * version and the agent. The form body carries token, id and ori, read from params in that order.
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
import com.letv.component.http.parser.UserSignupParser;
import com.letv.component.sharedpreference.SettingManager;
import com.letv.component.userlogin.utils.LetvConstant;
import com.letv.component.userlogin.utils.Tools;
import com.letv.component.utils.DebugLog;

public class HttpUserSignupRequest extends LetvHttpAsyncRequest {

	public HttpUserSignupRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseParameter getRequestParams(Object... params) {
		String nonce = Tools.getNonce();
		StringBuffer url = new StringBuffer(HttpContants.user_api.USER_SIGNUP);
		url.append("&").append("nonce=").append(nonce).append("&");
		// Unlike the user-info request, the sign here is computed with "" in place of the login
		// user id, though uid is still appended from SettingManager.
		url.append("sign=").append(Tools.getSign(LetvConstant.KAKA_APP_KEY, "", nonce))
				.append("&");
		url.append("uid=").append(SettingManager.getLoginUserID(context))
				.append("&");
		url.append("version=").append(Tools.getVersionName(context))
				.append("&");
		url.append("agent=").append("android");
		// params: token, id, ori
		String token = String.valueOf(params[0]);
		// Fewer than three params throws ArrayIndexOutOfBoundsException; null elements become the
		// string "null" through String.valueOf.
		String id = String.valueOf(params[1]);
		String ori = String.valueOf(params[2]);
		Bundle bundle = new Bundle();
		bundle.putString("token", token);
		bundle.putString("ori", ori);
		bundle.putString("id", id);
		DebugLog.log("userlog", "HttpUserSignupRequest:url=" + HttpContants.KAKA_BASE_URL + url.toString());
		return new LetvHttpParameter(
				HttpContants.KAKA_BASE_URL, url.toString(), bundle,
				LetvHttpBaseParameter.TYPE_POST);
	}
	
	@Override
	public LetvBaseBean parseData(String sourceData) throws Exception {
		DebugLog.log("userlog", "HttpUserSignupRequest:sourceData=" + sourceData);
		return new UserSignupParser().initialParse(sourceData);
	}
	
	@Override
	protected int getReadTimeOut() {
		// Overrides the read timeout with 200 * 1000 = 200 000, in the unit the base class uses
		// for getReadTimeOut.
		return 200 * 1000;
	}
	
	@Override
	protected int getTotalRetryCount() {
		return 0;
	}
}
