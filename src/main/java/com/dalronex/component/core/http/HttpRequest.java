/*
 * Describes one HTTP request for a dispatcher: subclasses supply the method, URL, headers and
 * body, while this class keeps the response listeners, a timeout policy and a delivered flag.
 * execute stores both listeners and installs a fresh default policy. It must run before
 * getConnectTimeoutMs or getReadTimeoutMs, which dereference that policy. Results come back
 * through postResponse and postError, which forward them to whichever listeners were registered.
 */
package com.dalronex.component.core.http;

import com.dalronex.component.core.http.callback.HttpCallback;
import com.dalronex.component.core.http.dispatch.handler.HttpResponseEntity;
import com.dalronex.component.core.http.policy.HttpRequestPolicy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

/**
 * HttpRequest抽象类
 */
public abstract class HttpRequest {

    /** 默认的参数编码，设置为UTF-8 */
    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";
    /** 默认字符编码 */
    private static final String ENCODING_DEFAULT = "identity";
    /** 响应回调的监听 */
    private HttpCallback.OnSuccessListener mOnSuccessResponseListener;
    /**
     * Both listeners stay null until execute runs; until then postResponse and postError do
     * nothing.
     */
    private HttpCallback.OnErrorListener mOnErrorResponseListener;
    /** 请求配置信息实体 */
    private HttpRequestPolicy mRequestPolicy;
    /** 是否已经回调 */
    private boolean mResponsePosted = false;
    
    /**
     * @Title: execute
     * @Description: 设置回调监听并使用默认的请求策略
     */
    protected final void execute(HttpCallback.OnSuccessListener onSuccessResponselistener,HttpCallback.OnErrorListener onErrorResponseListener) {
        mOnSuccessResponseListener = onSuccessResponselistener;
        mOnErrorResponseListener = onErrorResponseListener;
        // Any policy set earlier is replaced with a default one, so a custom policy must be set
        // after execute returns, as LetvBaseRequest's execute does.
        HttpRequestPolicy policy = new HttpRequestPolicy();
        setRequestPolicy(policy);
    }
    
    /**
     * 设置请求执行策略
     * 
     * @param policy
     * @return
     */
    protected HttpRequest setRequestPolicy(HttpRequestPolicy policy) {
        mRequestPolicy = policy;
        // Returns this so calls can be chained.
        return this;
    }

    /**
     * 获取FormData编码的类型
     * 
     * @return 返回FormData的编码格式
     */
    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        // With the default encoding this yields "application/x-www-form-urlencoded;
        // charset=UTF-8"; overriding getParamsEncoding changes both this value and the body
        // encoding.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /**
     * 获取Accept-Encoding类型
     * 
     * @return 返回Accept-Encoding的类型
     */
    public String getAcceptEncoding() {
        // In HTTP, "identity" asks for an uncompressed response; LetvCmdPostRequest overrides this
        // with "gzip".
        return ENCODING_DEFAULT;
    }

    /**
     * Expected to return one of the Method constants.
     */
    public abstract int getMethod();

    public abstract String getBody() throws Exception;

    /**
     * 获取HTTP请求的输出流
     * 
     * @return 默认直接返回传入的流
     */
    public OutputStream getOutputStream(OutputStream in) throws IOException {
        // Hook for wrapping the request's output stream; by default the stream is used unchanged.
        return in;
    }

    /**
     * 构造HTTP请求的url参数
     * 
     * @return HTTP请求的url
     */
    public abstract String getUrl() throws Exception;

    /**
     * 获取HTTP请求的头参数
     * 
     * @return HTTP请求的请求的头
     */
    public abstract Map<String, String> getHeaders() throws Exception;

    /**
     * @Title: getConnectTimeoutMs
     * @Description: 获取连接超时时间
     */
    public final int getConnectTimeoutMs() {
        return mRequestPolicy.getConnectTimeout();
    }

    /**
     * @Title: getReadTimeoutMs
     * @Description: 读取超时时间
     */
    public final int getReadTimeoutMs() {
        return mRequestPolicy.getReadTimeout();
    }

    /**
     * @Title: getRequestPolicy
     * @Description: 获取请求策略
     * @return HttpRequestPolicy 返回类型
     */
    public HttpRequestPolicy getRequestPolicy() {
        return mRequestPolicy;
    }

    /**
     * 标记为已回调
     */
    public void markDelivered() {
        // This class only ever sets the flag to true and never resets it; postResponse and
        // postError do not read it.
        mResponsePosted = true;
    }

    /**
     * @Title: hasHadResponsePosted
     * @Description: 是否已经回调
     * @return boolean 返回类型
     */
    public boolean hasHadResponsePosted() {
        return mResponsePosted;
    }

    /**
     * HTTP请求方法
     */
    public static interface Method {
        /**
         * Integer codes that getMethod returns.
         */
        public final static int GET = 0;
        public final static int POST = 1;
    }

    /**
     * @Title: postResponse
     * @Description: 回调，返回响应数据
     * @param entity
     * @return void 返回类型
     */
    public void postResponse(HttpResponseEntity entity) {
        // Without a registered listener the response is silently dropped.
        if (mOnSuccessResponseListener != null) {
            mOnSuccessResponseListener.onSuccessResponse(entity);
        }
    }

    /**
     * @Title: postError
     * @Description: 回调，使其返回错误信息
     * @param error
     * @return void 返回类型
     */
    public void postError(Exception error) {
        // Same null check as postResponse, so the error is dropped if execute was never called.
        if (mOnErrorResponseListener != null) {
            mOnErrorResponseListener.onErrorResponse(error);
        }
    }

}
