package com.letv.component.http.parser;

/**
 * 顶层的用户数据，读法同 QQH5LoginParser
 */
public class TempParser extends QQH5LoginParser {
}
