package com.letv.component.http.parser;

/**
 * LetvLoginParser under another name, with no behaviour of its own.
 */
public class ThirdLoginReponseParser extends LetvLoginParser {

	public ThirdLoginReponseParser(String sid) {
		super(sid);
	}
}
