/*
 * Parameter that also sends a JSON 'header' field with the form.
 */
package com.letv.component.core.http.impl;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.letv.component.core.http.datamodel.RequestHeader;

/**
 * 除表单参数外，还以字段 header 发送请求头（RequestHeader 的 JSON）。
 */
public class LetvNewHttpParameter extends LetvHttpBaseParameter {

	public LetvNewHttpParameter(Context context, String baseUrl, String path, Bundle params, int type) {
		super(baseUrl, path, params, type);
		RequestHeader header = new RequestHeader();
		// Writes into the caller's Bundle, so the field goes out with the body. A missing timeCost
		// reads as 0, and params must not be null.
		header.initParam(context, params.getLong("timeCost"));
		params.putString("header", new Gson().toJson(header));
	}
}
