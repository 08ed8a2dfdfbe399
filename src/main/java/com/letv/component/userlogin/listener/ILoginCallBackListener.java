/*
 * Receives the outcome of a login attempt as an int code.
 */
package com.letv.component.userlogin.listener;

/**
 * 登录结果回调，isSuccess 为 LetvLoginActivity.LOGIN_SUCCESS 或 LOGIN_FAILURE
 */
public interface ILoginCallBackListener {
	public void loginOper(int isSuccess);
}
