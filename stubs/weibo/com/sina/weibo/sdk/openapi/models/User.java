/* Stand-in of the Weibo SDK class: a plain stand-in of the sign-in service, no network, for running the project's code and its tests. */
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
	public String id, screen_name;

	/** Null unless json is an object with an id. */
	public static User parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			if (o.optString("id").isEmpty()) return null;
			User u = new User();
			// Reads only id and screen_name, unlike the fuller real model.
			u.id = o.optString("id");
			u.screen_name = o.optString("screen_name");
			return u;
		} catch (JSONException e) {
			return null;
		}
	}
}
