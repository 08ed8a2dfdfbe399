/*
 * Narrows a command reply to this sid's data object before the inherited user parsing reads it.
 */
package com.letv.component.http.parser;

import org.json.JSONObject;

/**
 * 命令应答中 sid 对应的用户数据，读法同 QQH5LoginParser
 */
public class LetvLoginParser extends QQH5LoginParser {

	private String sid;

	public LetvLoginParser(String sid) {
		this.sid = sid;
	}

	@Override
	public Object parse(Object response) throws Exception {
		// getResultData returns null when no result matches, and that null is passed on unchanged.
		return super.parse(getResultData((JSONObject) response, sid));
	}
}
