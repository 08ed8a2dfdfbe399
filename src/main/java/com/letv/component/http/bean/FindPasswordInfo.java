/*
 * Result bean for a password recovery command, filled from status and message.
 */
package com.letv.component.http.bean;

import com.letv.component.core.http.bean.LetvBaseBean;

/**
 * 找回密码的结果，status 为 1 表示成功
 */
public class FindPasswordInfo implements LetvBaseBean {

	private static final long serialVersionUID = 1L;

	public int status;
	public String message;
}
