/*
 * Posts the kaka "updateUserForLogin" command for one user and parses the reply with a parser
 * keyed by the request's sid. getRequestParams must run first on the same instance, since it sets
 * the sid field that parseData reads.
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
import com.letv.component.http.parser.SyncUserInfoReponseParser;

public class HttpSyncUserInfoRequest extends LetvHttpAsyncRequest {

	public HttpSyncUserInfoRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	String sid;

	@Override
	public LetvHttpBaseParameter getRequestParams(Object... params) {
		Bundle bundle = new Bundle();
		sid = String.valueOf(System.currentTimeMillis()); // 请求序列号
		bundle.putString("cmd", "updateUserForLogin");
		bundle.putString("sid", sid);
		// params[0] is required; a missing element throws ArrayIndexOutOfBoundsException and a
		// null one throws a NullPointerException from toString.
		String user = params[0].toString();
		bundle.putString("user", user);
		return new LetvNewHttpParameter(
				context, HttpContants.KAKA_BASE_URL, "", bundle,
				LetvHttpBaseParameter.TYPE_POST);
	}

	@Override
	public LetvBaseBean parseData(String sourceData) throws Exception {
		return new SyncUserInfoReponseParser(sid).initialParse(sourceData);
	}

	@Override
	protected int getTotalRetryCount() {
		// Overrides the inherited retry count with zero.
		return 0;
	}

}
