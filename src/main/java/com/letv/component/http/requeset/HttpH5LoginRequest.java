/*
 * Starts a third-party login. It POSTs cmd "thirdLogin", a time-based sid and the act value to the
 * base URL, then parses the reply with H5LoginParser using the same sid.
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
import com.letv.component.http.parser.H5LoginParser;

public class HttpH5LoginRequest  extends LetvHttpAsyncRequest{
	
	/**
	 * Assigned in getRequestParams and needed by parseData, so building the parameters must come
	 * first.
	 */
	String sid;

	public HttpH5LoginRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseParameter getRequestParams(Object... params)
	{
		Bundle bundle = new Bundle();
		sid = String.valueOf(System.currentTimeMillis());
		bundle.putString("cmd", "thirdLogin");
		bundle.putString("sid", sid);
		// params[0] gives the act value; a null argument throws NullPointerException at toString.
		String act = params[0].toString();
		bundle.putString("act", act);
		return new LetvNewHttpParameter(context, HttpContants.KAKA_BASE_URL, "", bundle, LetvHttpBaseParameter.TYPE_POST);
	}

	/**
	 * No getTotalRetryCount override here, so the retry count is whatever LetvHttpAsyncRequest
	 * supplies.
	 */
	@Override
	public LetvBaseBean parseData(String sourceData) throws Exception {
		return new H5LoginParser(sid).initialParse(sourceData);
	}
	
}
