/*
 * Requests the logged-in user's info from the user API and parses it with UserInfoParser.
 * Authentication travels in the query string: a nonce, a sign built from the app key, the stored
 * login user id and that nonce, plus uid, app version and agent. The body carries the uid and
 * version taken from params.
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
import com.letv.component.http.parser.UserInfoParser;
import com.letv.component.sharedpreference.SettingManager;
import com.letv.component.userlogin.utils.LetvConstant;
import com.letv.component.userlogin.utils.Tools;
import com.letv.component.utils.DebugLog;

public class HttpUserInfoRequest extends LetvHttpAsyncRequest {

	public HttpUserInfoRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseParameter getRequestParams(Object... params) {
		String nonce = Tools.getNonce();
		StringBuffer url = new StringBuffer(HttpContants.user_api.USER_INFO);
		// Parameters are appended with a leading "&", so they join whatever query USER_INFO
		// already carries.
		url.append("&").append("nonce=").append(nonce).append("&");
		url.append("sign=")
				.append(Tools.getSign(LetvConstant.KAKA_APP_KEY,
						SettingManager.getLoginUserID(context), nonce))
				.append("&");
		url.append("uid=").append(SettingManager.getLoginUserID(context))
				.append("&");
		url.append("version=").append(Tools.getVersionName(context))
				.append("&");
		url.append("agent=").append("android");
		// The body uid and version come from the caller and are not checked against the uid and
		// version placed in the URL, which come from SettingManager and the installed app.
		String uid = String.valueOf(params[0]);
		String version = String.valueOf(params[1]);
		Bundle bundle = new Bundle();
		bundle.putString("uid", uid);
		bundle.putString("version", version);
		DebugLog.log("userlog", "HttpUserInfoRequest:url=" + HttpContants.KAKA_BASE_URL + url.toString() + ", params=" + bundle.toString());
		return new LetvHttpParameter(
				HttpContants.KAKA_BASE_URL, url.toString(), bundle,
				LetvHttpBaseParameter.TYPE_POST);
	}
	
	@Override
	public LetvBaseBean parseData(String sourceData) throws Exception {
		DebugLog.log("userlog", "HttpUserInfoRequest:sourceData=" + sourceData);
		return new UserInfoParser().initialParse(sourceData);
	}
	
	@Override
	protected int getTotalRetryCount() {
		return 0;
	}
}
