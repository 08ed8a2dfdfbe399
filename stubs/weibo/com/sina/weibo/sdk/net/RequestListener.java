/* Stand-in of the Weibo SDK class: a plain stand-in of the sign-in service, no network, for running the project's code and its tests. */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {
	void onComplete(String response);
	void onWeiboException(WeiboException e);
}
