package com.letv.component.http.parser;

import com.letv.component.http.bean.ThirdLoginUrlInfo;

import org.json.JSONObject;

public class ThirdLoginUrlReponseParser extends LetvParser {

	private String sid;

	public ThirdLoginUrlReponseParser(String sid) {
		this.sid = sid;
	}

	@Override
	protected String getLocationData() {
		return null;
	}

	@Override
	public Object parse(Object response) throws Exception {
		JSONObject data = getResultData((JSONObject) response, sid);
		if (data == null) {
			return null;
		}
		ThirdLoginUrlInfo info = new ThirdLoginUrlInfo();
		info.status = getInt(data, "status");
		info.url = getString(data, "url");
		return info;
	}
}
