/*
 * Requests a mobile verification code. It POSTs cmd "getActiveKey", a time-based sid and the phone
 * number to the base URL, then parses the reply with GetMobileCodeParser, which matches the entry
 * by that same sid.
 */
package com.letv.component.http.requeset;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.letv.component.core.async.LetvHttpAsyncRequest;
import com.letv.component.core.async.TaskCallBack;
import com.letv.component.core.http.bean.LetvBaseBean;
import com.letv.component.core.http.impl.LetvHttpBaseParameter;
import com.letv.component.core.http.impl.LetvNewHttpParameter;
import com.letv.component.http.HttpContants;
import com.letv.component.http.parser.GetMobileCodeParser;

public class HttpGetMobileCodeRequest  extends LetvHttpAsyncRequest{
	
	/**
	 * Written in getRequestParams and read in parseData, so the two must run in that order on one
	 * instance.
	 */
	String sid;
	public HttpGetMobileCodeRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseParameter getRequestParams(Object... params)
	{
		Log.i("HttpGetMobileCodeRequest", "response="+ HttpContants.KAKA_BASE_URL);
		Bundle bundle = new Bundle();
		// The sid is the current millisecond time as text, unique only while requests are built in
		// different milliseconds.
		sid = String.valueOf(System.currentTimeMillis());
		bundle.putString("cmd", "getActiveKey");
		bundle.putString("sid", sid);
		// params[0] is the phone number; a null becomes "null", and no argument throws
		// ArrayIndexOutOfBoundsException.
		String mobile = String.valueOf(params[0]);
		bundle.putString("mobile", mobile);
		return new LetvNewHttpParameter(context, HttpContants.KAKA_BASE_URL, "", bundle, LetvHttpBaseParameter.TYPE_POST);
	}

	@Override
	public LetvBaseBean parseData(String sourceData) throws Exception {
		return new GetMobileCodeParser(sid).initialParse(sourceData);
	}
	
	@Override
	protected int getTotalRetryCount() {
		// Failures are not retried.
		return 0;
	}
}
