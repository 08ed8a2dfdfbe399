/* Stand-in of the Weibo SDK class: a plain stand-in of the sign-in service, no network, for running the project's code and its tests. */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
