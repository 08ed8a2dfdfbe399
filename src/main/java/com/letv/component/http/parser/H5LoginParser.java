/*
 * LetvLoginParser under another name, with no behaviour of its own.
 */
package com.letv.component.http.parser;

public class H5LoginParser extends LetvLoginParser {

	public H5LoginParser(String sid) {
		super(sid);
	}
}
