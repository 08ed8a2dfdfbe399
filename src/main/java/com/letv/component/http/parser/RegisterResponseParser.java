/*
 * Picks one entry out of a batched "results" array by matching its "sid" to the value given at
 * construction. It then copies that entry's "data" errorCode, status and message into a
 * LoginUserInfo. The result is null when the response, the matching entry or its data object is
 * missing.
 */
package com.letv.component.http.parser;

import android.util.Log;

import com.letv.component.http.bean.LoginUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterResponseParser extends LetvParser {

	/**
	 * Must equal the sid the sending request put in its body, or no entry will match.
	 */
	private String sid;
	
	public RegisterResponseParser(String sid) {
		this.sid = sid;
	}
	
	@Override
	protected String getLocationData() { 
		return null;
	}
	
	@Override
	public Object parse(Object response) throws Exception {
		Log.i("RegisterResponseParser", "response=" + response);
		LoginUserInfo loginInfo = null;
		JSONObject jsonObject = (JSONObject) response;
		if (jsonObject != null) {
			JSONArray results = null;
			if (jsonObject.has("results")) {
				results = jsonObject.getJSONArray("results");
			}
			JSONObject result=null;
			if (results != null) {
				// result is reset to null after each mismatch, so after the loop it is non-null
				// only when a match broke out. Example: with results [{sid:"1"},{sid:"2"}] and sid
				// "2", the second entry is kept. An entry without "sid" makes get throw. A numeric
				// sid in the JSON will not equal the String.
				for (int i = 0; i < results.length(); i++) {
					result = (JSONObject) results.get(i);
					if (result!=null && result.get("sid").equals(sid))
						break;
					result = null;
				}
			}
			
			JSONObject dataObject = null;
			
			if (result != null && result.has("data"))
				dataObject = result.getJSONObject("data");
			if (dataObject == null)
				Log.i("RegisterResponseParser", "dataObject=" + dataObject);
			else {
				// Defaults of -1, -1 and "" stand in for absent keys, so a partial data object
				// still yields a LoginUserInfo.
				int errorCode = -1;
				int status = -1;
				String message = "";
				if (dataObject.has("errorCode"))
					errorCode = dataObject.getInt("errorCode");
				if (dataObject.has("status"))
					status = dataObject.getInt("status");
				if (dataObject.has("message"))
					message = dataObject.getString("message");
				
				loginInfo = new LoginUserInfo();
				loginInfo.setErrorCode(errorCode);
				loginInfo.setStatus(status);
				loginInfo.setMessage(message);
				
				Log.i("RegisterResponseParser", "errorCode=" + errorCode);
			}
		}
		return loginInfo;
	}
}
