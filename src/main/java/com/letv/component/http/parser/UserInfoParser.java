package com.letv.component.http.parser;

/**
 * 顶层的用户数据，读法同 QQH5LoginParser
 */
public class UserInfoParser extends QQH5LoginParser {
}
