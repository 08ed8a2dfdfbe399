/*
 * Reads status and message from the command's data object into a FindPasswordInfo; missing keys
 * give 0 and an empty string.
 */
package com.letv.component.http.parser;

import com.letv.component.http.bean.FindPasswordInfo;

import org.json.JSONObject;

public class FindPasswordResponseParser extends LetvCmdParser {

	public FindPasswordResponseParser(String sid) {
		super(sid);
	}

	@Override
	protected Object parseData(JSONObject data) {
		FindPasswordInfo info = new FindPasswordInfo();
		info.status = getInt(data, "status");
		info.message = getString(data, "message");
		return info;
	}
}
