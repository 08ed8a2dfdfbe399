/*
 * Mutable user record, filled either from a login reply or, by LoginUtil.getLoginUserInfo, from
 * saved settings. LoginUtil.operLoginResponse persists userid, username, nickName, sso_tk and
 * avatar, and stores sinaToken and sinaUid only for the LOGIN_SIAN mode.
 */
package com.letv.component.http.bean;

import com.letv.component.core.http.bean.LetvBaseBean;

/**
 * 登录用户信息
 */
public class LoginUserInfo implements LetvBaseBean {

	private static final long serialVersionUID = 1L;

	private String userid;
	private String username;
	private String nickName;
	private String avatar;
	private String sso_tk;
	private String message;
	/**
	 * status and message come only from a reply; getLoginUserInfo leaves them at 0 and null.
	 */
	private int status;
	private int errorCode;
	private String sinaToken;
	private String sinaUid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSso_tk() {
		return sso_tk;
	}

	public void setSso_tk(String sso_tk) {
		this.sso_tk = sso_tk;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getSinaToken() {
		return sinaToken;
	}

	public void setSinaToken(String sinaToken) {
		this.sinaToken = sinaToken;
	}

	public String getSinaUid() {
		return sinaUid;
	}

	public void setSinaUid(String sinaUid) {
		this.sinaUid = sinaUid;
	}
}
