package com.letv.component.http.parser;

import com.letv.component.http.bean.MobileCodeInfo;

import org.json.JSONObject;

public class GetMobileCodeParser extends LetvParser {

	private String sid;

	public GetMobileCodeParser(String sid) {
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
		MobileCodeInfo info = new MobileCodeInfo();
		info.status = getInt(data, "status");
		info.message = getString(data, "message");
		return info;
	}
}
