/*
 * Immutable holder for one reply: the status code, a case-insensitive header map and the body
 * bytes, which HttpThreadManager has already un-gzipped. The map and the array are stored as
 * given, not copied.
 */
package com.dalronex.component.core.http.dispatch.handler;

import java.util.Map;

/**
 * HTTP响应实体：状态码、响应头和（已解压的）响应体
 */
public class HttpResponseEntity {

    private final int mStatusCode;
    /** 响应头，键不区分大小写 */
    private final Map<String, String> mHeaders;
    private final byte[] mBody;

    public HttpResponseEntity(int statusCode, Map<String, String> headers, byte[] body) {
        mStatusCode = statusCode;
        mHeaders = headers;
        mBody = body;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    public byte[] getBody() {
        return mBody;
    }
}
