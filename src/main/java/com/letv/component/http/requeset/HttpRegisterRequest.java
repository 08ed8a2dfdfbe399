/*
 * Builds the POST form for the kaka "register" command and parses its reply. getRequestParams
 * stamps a fresh sid from the clock and fills the form from params, choosing the fields by the
 * numeric type in params[0]. parseData hands that same sid to RegisterResponseParser, so it must
 * run after getRequestParams on the same instance.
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
import com.letv.component.http.parser.RegisterResponseParser;

/**
 * 注册HTTP
 */
public class HttpRegisterRequest extends LetvHttpAsyncRequest {

	public HttpRegisterRequest(Context context, TaskCallBack callBack) {
		super(context, callBack);
	}

	/**
	 * Set by each getRequestParams call and read in parseData; a second call before the reply
	 * arrives replaces it, and the first reply is then parsed with the newer sid.
	 */
	String sid;
	@Override
	public LetvHttpBaseParameter getRequestParams(Object... params) {
		Bundle bundle = new Bundle();
		 sid = String.valueOf(System.currentTimeMillis()); //请求序列号
		// params[0] may be any object whose toString is an integer; anything else throws
		// NumberFormatException. Type 1 reads params[1..3] (user, pwd, code) and type 2 only
		// params[1..2]; any other type leaves the bundle empty but still posts it.
		int type = Integer.parseInt(params[0].toString());
		if(type == 1){
		String user = String.valueOf(params[1]);
		String pwd = String.valueOf(params[2]);
		String code = String.valueOf(params[3]);
		bundle.putString("cmd", "register");
		bundle.putString("sid", sid);
		bundle.putString("user", user);
		bundle.putString("pwd", pwd);
		bundle.putString("code", code);
		bundle.putString("type", type+"");
		bundle.putString("clientip", HttpThirdLoginUploadRequest.getLocalIpAddress(context));
		}else if(type == 2){
			String user = String.valueOf(params[1]);
			String pwd = String.valueOf(params[2]);
			bundle.putString("cmd", "register");
			bundle.putString("sid", sid);
			bundle.putString("user", user);
			bundle.putString("pwd", pwd);
			bundle.putString("type", type+"");
			bundle.putString("clientip", HttpThirdLoginUploadRequest.getLocalIpAddress(context));
		}
		return new LetvNewHttpParameter(
				context, HttpContants.KAKA_BASE_URL, "", bundle,
				LetvHttpBaseParameter.TYPE_POST);
	}
	
	@Override
	public LetvBaseBean parseData(String sourceData) throws Exception {
		return new RegisterResponseParser(sid).initialParse(sourceData);
	}
	
	@Override
   protected int getTotalRetryCount() {
       return 0;
   }

}
