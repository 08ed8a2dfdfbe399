/*
 * Describes one request: the URL is baseUrl followed by path, and type chooses between POST and
 * GET.
 */
package com.letv.component.core.http.impl;

import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求参数：地址为 baseUrl + path，Bundle 中的每一项作为表单字段发送。
 */
public abstract class LetvHttpBaseParameter {

	/** 请求类型：POST */
	public static final int TYPE_POST = 8193;

	protected String baseUrl;
	protected String path;
	protected Bundle params;
	protected int type;

	public LetvHttpBaseParameter(String baseUrl, String path, Bundle params, int type) {
		this.baseUrl = baseUrl;
		this.path = path;
		this.params = params;
		this.type = type;
	}

	public String getUrl() {
		return baseUrl + path;
	}

	/**
	 * Any type other than TYPE_POST makes the request a GET.
	 */
	public boolean isPost() {
		return type == TYPE_POST;
	}

	/**
	 * application/x-www-form-urlencoded 的请求体（UTF-8）
	 */
	public String getBody() throws UnsupportedEncodingException {
		// Keys follow the Bundle's own key order, and each key and value is URL-encoded as UTF-8.
		// For example, a='1 2' and b='x&y' give a=1+2&b=x%26y, and a null value is sent as the
		// text null.
		StringBuilder body = new StringBuilder();
		for (String key : params.keySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8"));
		}
		return body.toString();
	}
}
