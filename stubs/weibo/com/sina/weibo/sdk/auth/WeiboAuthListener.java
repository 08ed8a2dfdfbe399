/* Stand-in of the Weibo SDK class: a plain stand-in of the sign-in service, no network, for running the project's code and its tests. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {
	void onComplete(Bundle values);
	void onWeiboException(WeiboException e);
	void onCancel();
}
