/*
 * Supplies the connection and read timeouts; both getters always return the fixed defaults, 10 s
 * to connect and 20 s to read.
 */
package com.dalronex.component.core.http.policy;

/**
 * 请求策略：连接和读取的超时时间（毫秒）
 */
public class HttpRequestPolicy {

    /** 默认连接超时 */
    private static final int DEFAULT_CONNECT_TIMEOUT_MS = 10000;
    /** 默认读取超时 */
    private static final int DEFAULT_READ_TIMEOUT_MS = 20000;

    public HttpRequestPolicy() {
    }

    public int getConnectTimeout() {
        return DEFAULT_CONNECT_TIMEOUT_MS;
    }

    public int getReadTimeout() {
        return DEFAULT_READ_TIMEOUT_MS;
    }
}
