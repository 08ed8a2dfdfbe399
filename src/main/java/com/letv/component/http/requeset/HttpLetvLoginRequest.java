/*
 * Logs in with a username and password, sending cmd "login", a time-based sid, the local IP and a
 * stored timing figure. It times the round trip from building the parameters to parsing the reply.
 * The result is stored through SettingManager, so each login sends the duration measured by the
 * previous one.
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
import com.letv.component.http.parser.LetvLoginParser;
import com.letv.component.sharedpreference.SettingManager;
import com.letv.component.utils.DebugLog;

public class HttpLetvLoginRequest extends LetvHttpAsyncRequest {
	private final static String TAG = "HttpLetvLoginRequest";
	String sid;
	/**
	 * startTime is set when parameters are built and endTime when the reply is parsed; parseData
	 * before getRequestParams would store an interval starting at 0.
	 */
	private long startTime;
	private long endTime;

	public HttpLetvLoginRequest(Context context, TaskCallBack callBack)
	{
		super(context, callBack);
	}

	@Override
	public LetvHttpBaseParameter getRequestParams(Object... params)
	{
		Bundle bundle = new Bundle();
		sid = String.valueOf(System.currentTimeMillis());
		bundle.putString("cmd", "login");
		bundle.putString("sid", sid);
		// Both arguments go through toString, so a null or missing one throws.
		String username = params[0].toString();
		String password = params[1].toString();
		bundle.putString("username", username);
		bundle.putString("password", password);
		bundle.putString("ip", HttpThirdLoginUploadRequest.getLocalIpAddress(context));
		
		startTime = System.currentTimeMillis();
		// The stored value is read before this attempt is measured, so the figure sent is the
		// previous login's duration.
		bundle.putLong("timeCost", SettingManager.getTimeCost(context, "login"));
		return new LetvNewHttpParameter(context, HttpContants.KAKA_BASE_URL, "", bundle, LetvHttpBaseParameter.TYPE_POST);
	}

	@Override
	public LetvBaseBean parseData(String sourceData) throws Exception
	{
		DebugLog.log(TAG, "HttpLetvLoginRequest:sourceDatat=" + sourceData);
		endTime = System.currentTimeMillis();
		// Saves this attempt's build-to-parse interval under "login", for the next request to
		// send.
		SettingManager.setTimeCost(context, "login", startTime, endTime);
		return new LetvLoginParser(sid).initialParse(sourceData);
	}

}
