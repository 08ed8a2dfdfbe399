/*
 * Maps the command's data object to a ThirdLoginUrlInfo; an absent status reads as 0 and an absent
 * url as an empty string.
 */
package com.letv.component.http.parser;

import com.letv.component.http.bean.ThirdLoginUrlInfo;

import org.json.JSONObject;

public class ThirdLoginUrlReponseParser extends LetvCmdParser {

	public ThirdLoginUrlReponseParser(String sid) {
		super(sid);
	}

	@Override
	protected Object parseData(JSONObject data) {
		ThirdLoginUrlInfo info = new ThirdLoginUrlInfo();
		info.status = getInt(data, "status");
		info.url = getString(data, "url");
		return info;
	}
}
