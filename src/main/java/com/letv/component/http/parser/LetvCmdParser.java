/*
 * Parser for command replies that looks up its own sid among the results.
 */
package com.letv.component.http.parser;

import org.json.JSONObject;

/**
 * 命令应答的解析：取与 sid 对应的 data 交给 parseData，没有时返回 null
 */
public abstract class LetvCmdParser extends LetvParser {

	private String sid;

	public LetvCmdParser(String sid) {
		this.sid = sid;
	}

	@Override
	protected String getLocationData() {
		return null;
	}

	@Override
	public Object parse(Object response) throws Exception {
		JSONObject data = getResultData((JSONObject) response, sid);
		// A reply without a matching sid yields null, so the subclasses' parseData always receives
		// a non-null object.
		return data == null ? null : parseData(data);
	}

	protected abstract Object parseData(JSONObject data);
}
