package com.letv.component.http.parser;

/**
 * LetvLoginParser under another name, with no behaviour of its own.
 */
public class SyncUserInfoReponseParser extends LetvLoginParser {

	public SyncUserInfoReponseParser(String sid) {
		super(sid);
	}
}
