/*
 * Maps the command's data object to a MobileCodeInfo; an absent status reads as 0 and an absent
 * message as empty.
 */
package com.letv.component.http.parser;

import com.letv.component.http.bean.MobileCodeInfo;

import org.json.JSONObject;

public class GetMobileCodeParser extends LetvCmdParser {

	public GetMobileCodeParser(String sid) {
		super(sid);
	}

	@Override
	protected Object parseData(JSONObject data) {
		MobileCodeInfo info = new MobileCodeInfo();
		info.status = getInt(data, "status");
		info.message = getString(data, "message");
		return info;
	}
}
