package com.letv.component.http.parser;

import com.letv.component.http.bean.FindPasswordInfo;

import org.json.JSONObject;

public class FindPasswordResponseParser extends LetvParser {

	private String sid;

	public FindPasswordResponseParser(String sid) {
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
		FindPasswordInfo info = new FindPasswordInfo();
		info.status = getInt(data, "status");
		info.message = getString(data, "message");
		return info;
	}
}
