/*
 * Asks the kaka server for a third-party login via the "thirdH5Login" command, sending only the
 * app type from params[0]. The reply is parsed with a parser given the same sid.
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
import com.letv.component.http.parser.ThirdLoginUrlReponseParser;

/**
 * 第三方登陆
 */
public class HttpThirdLoginUrlRequest extends LetvHttpAsyncRequest {
	public HttpThirdLoginUrlRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	/**
	 * Set from the clock in getRequestParams and passed to the parser, so getRequestParams must
	 * run first. Two requests started in the same millisecond would share a sid.
	 */
	String sid;

	@Override
	public LetvHttpBaseParameter getRequestParams(Object... params) {
		Bundle bundle = new Bundle();
		sid = String.valueOf(System.currentTimeMillis()); // 请求序列号
		String apptype = params[0].toString();
		bundle.putString("cmd", "thirdH5Login");
		bundle.putString("sid", sid);
		bundle.putString("act", apptype);
		Log.i("AuthListener", "requst=" + HttpContants.KAKA_BASE_URL);
		return new LetvNewHttpParameter(context,
				HttpContants.KAKA_BASE_URL, "", bundle,
				LetvHttpBaseParameter.TYPE_POST);
	}

	@Override
	public LetvBaseBean parseData(String sourceData) throws Exception {
		return new ThirdLoginUrlReponseParser(sid).initialParse(sourceData);
	}

}
