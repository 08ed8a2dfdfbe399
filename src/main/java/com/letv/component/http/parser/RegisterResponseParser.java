package com.letv.component.http.parser;

import android.util.Log;

import com.letv.component.http.bean.LoginUserInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterResponseParser extends LetvParser {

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
		JSONObject o = (JSONObject) response;
		if (o != null) {
			JSONArray JsonList = null;
			if (o.has("results")) {
				JsonList = o.getJSONArray("results");
			}
			JSONObject myJson=null;
			if (JsonList != null) {
				for (int i = 0; i < JsonList.length(); i++) {
					myJson = (JSONObject) JsonList.get(i);
					if (myJson!=null && myJson.get("sid").equals(sid))
						break;
					myJson = null;
				}
			}
			
			JSONObject dataObject = null;
			
			if (myJson != null && myJson.has("data"))
				dataObject = myJson.getJSONObject("data");
			if (dataObject == null)
				Log.i("RegisterResponseParser", "dataObject=" + dataObject);
			else {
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
