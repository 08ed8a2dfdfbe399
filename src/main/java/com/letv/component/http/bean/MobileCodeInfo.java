/*
 * Result bean for a mobile verification code request, filled from status and message.
 */
package com.letv.component.http.bean;

import com.letv.component.core.http.bean.LetvBaseBean;

/**
 * 获取手机验证码的结果，status 为 1 表示已发送
 */
public class MobileCodeInfo implements LetvBaseBean {

	private static final long serialVersionUID = 1L;

	public int status;
	public String message;
}
