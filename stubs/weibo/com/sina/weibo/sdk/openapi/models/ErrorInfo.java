/* Stand-in of the Weibo SDK class: a plain stand-in of the sign-in service, no network, for running the project's code and its tests. */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorInfo {
	public String error, error_code;

	/** Null when json is not a JSON object. */
	public static ErrorInfo parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			ErrorInfo info = new ErrorInfo();
			info.error = o.optString("error");
			info.error_code = o.optString("error_code");
			return info;
		} catch (JSONException e) {
			return null;
		}
	}
}
