/*
 * Turns a login JSON response into a LoginUserInfo. Message and SSO token come from the top level;
 * user id, name, status and nickname come from a nested "bean" object, and the avatar from that
 * object's optional "user_connect" child.
 */
package com.letv.component.http.parser;

import android.util.Log;

import com.letv.component.http.bean.LoginUserInfo;

import org.json.JSONObject;

public class QQH5LoginParser extends LetvParser {

	@Override
	protected String getLocationData() {
		// Returns null, so this parser supplies no local fallback data.
		return null;
	}

	@Override
	public Object parse(Object response) throws Exception {
		Log.i("OpenUserParser", "response=" + response);
		LoginUserInfo loginInfo = null;
		JSONObject jsonObject = (JSONObject) response;
		// A null response gives null rather than an empty object; a response that is not a
		// JSONObject fails at the cast above.
		if (jsonObject == null) {
			return loginInfo;
		}
		String MESSAGE = "message";
		String SSOTK = "sso_tk";
		

		Log.i("OpenUserParser", "uid=");
		loginInfo = new LoginUserInfo();

		if (jsonObject.has(MESSAGE))
			loginInfo.setMessage(getString(jsonObject, MESSAGE));
		if (jsonObject.has(SSOTK))
			loginInfo.setSso_tk(getString(jsonObject, SSOTK));
		// Inside "bean" the four user fields are read without has() checks through the inherited
		// helpers; the avatar is set only when both "user_connect" and its "avatar" key exist.
		if (jsonObject.has("bean")) {
			JSONObject jsonObjectUser = getJSONObject(jsonObject, "bean");
			loginInfo.setUserid(getString(jsonObjectUser, "uid"));
			loginInfo.setUsername(getString(jsonObjectUser, "username"));
			loginInfo.setStatus(getInt(jsonObjectUser, "status"));
			loginInfo.setNickName(getString(jsonObjectUser, "nickname"));
			
			JSONObject userConnect = null;
			if (jsonObjectUser.has("user_connect")) {
				userConnect = jsonObjectUser.getJSONObject("user_connect");
			}
			
			if (userConnect != null && userConnect.has("avatar")) {
				loginInfo.setAvatar(userConnect.getString("avatar"));
			}
		}

		return loginInfo;
	}
}
