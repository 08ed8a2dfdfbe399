/*
 * Result bean holding the status and the page url from a command reply.
 */
package com.letv.component.http.bean;

import com.letv.component.core.http.bean.LetvBaseBean;

/**
 * 第三方 H5 登录页地址
 */
public class ThirdLoginUrlInfo implements LetvBaseBean {

	private static final long serialVersionUID = 1L;

	public int status;
	public String url;
}
