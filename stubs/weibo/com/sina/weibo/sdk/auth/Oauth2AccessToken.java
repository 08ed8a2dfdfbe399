/* Stand-in of the Weibo SDK class: a plain stand-in of the sign-in service, no network, for running the project's code and its tests. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {
	private String token, uid;
	/** Milliseconds since the epoch; 0 when not set. */
	private long expiresTime;

	/** Reads access_token, uid and expires_in (seconds from now, a String or a number). */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		if (values == null) return null;
		Oauth2AccessToken t = new Oauth2AccessToken();
		t.token = values.getString("access_token");
		t.uid = values.getString("uid");
		Object in = values.get("expires_in");
		if (in instanceof Number) t.expiresTime = System.currentTimeMillis() + ((Number) in).longValue() * 1000;
		else if (in instanceof String && !((String) in).isEmpty()) t.expiresTime = System.currentTimeMillis() + Long.parseLong((String) in) * 1000;
		return t;
	}

	public boolean isSessionValid() {
		return token != null && !token.isEmpty() && expiresTime != 0 && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() { return token; }
	public String getUid() { return uid; }
	public long getExpiresTime() { return expiresTime; }
	public void setToken(String token) { this.token = token; }
	public void setUid(String uid) { this.uid = uid; }
	public void setExpiresTime(long expiresTime) { this.expiresTime = expiresTime; }
}
