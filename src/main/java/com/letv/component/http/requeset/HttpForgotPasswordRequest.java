/*
 * Sends a password-recovery POST to the base URL with cmd "getPwd", a fresh sid and the email. It
 * keeps the sid so that FindPasswordResponseParser can pick out the matching reply.
 */
package com.letv.component.http.requeset;

import android.content.Context;
import android.os.Bundle;

import com.letv.component.core.async.LetvHttpAsyncRequest;
import com.letv.component.core.async.TaskCallBack;
import com.letv.component.core.http.bean.LetvBaseBean;
import com.letv.component.core.http.impl.LetvHttpBaseParameter;
import com.letv.component.core.http.impl.LetvNewHttpParameter;
import com.letv.component.http.HttpContants;
import com.letv.component.http.parser.FindPasswordResponseParser;

public class HttpForgotPasswordRequest  extends LetvHttpAsyncRequest{
	
	/**
	 * Set in getRequestParams and read in parseData, so parameters must be built first on the same
	 * instance; otherwise the parser receives null.
	 */
	String sid;
	public HttpForgotPasswordRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseParameter getRequestParams(Object... params)
	{
		Bundle bundle = new Bundle();
		// The current time in milliseconds; two requests built in the same millisecond would share
		// a sid.
		sid = String.valueOf(System.currentTimeMillis());
		bundle.putString("cmd", "getPwd");
		bundle.putString("sid", sid);
		String email = String.valueOf(params[0]);
		bundle.putString("email", email);
		// The empty path "" sends the request to the base URL itself.
		return new LetvNewHttpParameter(context, HttpContants.KAKA_BASE_URL, "", bundle, LetvHttpBaseParameter.TYPE_POST);
	}

	@Override
	public LetvBaseBean parseData(String sourceData) throws Exception {
		return new FindPasswordResponseParser(sid).initialParse(sourceData);
	}
	
	@Override
	protected int getTotalRetryCount() {
		return 0;
	}
}
