/* Stand-in of the Weibo SDK class: a plain stand-in of the sign-in service, no network, for running the project's code and its tests. */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import org.json.JSONException;
import org.json.JSONObject;

public class UsersAPI {
	private final Oauth2AccessToken token;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
		this.token = token;
	}

	/** Answers the profile of uid on the calling thread, or an expired_token error without a valid session. */
	public void show(long uid, RequestListener listener) {
		try {
			if (token == null || !token.isSessionValid()) {
				listener.onWeiboException(new WeiboException(new JSONObject().put("error", "expired_token")
						.put("error_code", 401).put("request", "/users/show").toString()));
				return;
			}
			// Fabricates a profile from uid with no network request; the real SDK queries the
			// Weibo server asynchronously.
			listener.onComplete(new JSONObject().put("id", String.valueOf(uid)).put("idstr", String.valueOf(uid))
					.put("screen_name", "weibo_" + uid).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
