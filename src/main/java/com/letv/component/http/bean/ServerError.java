/*
 * Result produced by LetvParser.initialParse when a reply has a top-level errorCode; errorMessage
 * holds that reply's message field.
 */
package com.letv.component.http.bean;

import com.letv.component.core.http.bean.LetvBaseBean;

/**
 * 服务端拒绝请求时返回的错误（顶层的 errorCode 与 message）
 */
public class ServerError implements LetvBaseBean {

	private static final long serialVersionUID = 1L;

	public int errorCode;
	public String errorMessage;

	public ServerError(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}
}
