/*
 * Base for POST requests: execute records the body object and then runs the shared request flow.
 * The raw response bytes are decoded with the charset taken from the response headers before the
 * text goes to the subclass parser.
 */
package com.dalronex.component.core.common.request;

import com.dalronex.component.core.common.LetvBaseRequest;
import com.dalronex.component.core.common.callback.LetvCallback;
import com.dalronex.component.core.http.dispatch.handler.HttpResponseEntity;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * @ClassName: LetvPostRequest
 * @Description: POST请求基类，保存请求体内容，响应按Content-Type的编码转成文本交给parser
 */
public abstract class LetvPostRequest extends LetvBaseRequest {

    /** 请求体内容，由子类的getBody转换 */
    private Object mBodyContents;

    @Override
    public int getMethod() {
        return Method.POST;
    }

    /**
     * @Title: execute
     * @Description: 执行POST请求
     * @param urlParamsMap url参数
     * @param bodyContents 请求体内容
     */
    public LetvBaseRequest execute(Map<String, String> urlParamsMap, Object bodyContents,
            LetvCallback.OnLetvSuccessListener onLetvSuccessListener,
            LetvCallback.OnLetvErrorListener onLetvErrorListener) {
        // Stored before delegating so anything that reads getBodyContents during the request sees
        // this call's body; the field belongs to the instance, so a later execute on the same
        // object replaces it.
        mBodyContents = bodyContents;
        return execute(urlParamsMap, onLetvSuccessListener, onLetvErrorListener);
    }

    protected Object getBodyContents() {
        return mBodyContents;
    }

    @Override
    protected Object parseNetworkResponse(HttpResponseEntity entity)
            throws UnsupportedEncodingException {
        return parser(new String(entity.getBody(), parseCharset(entity.getHeaders())));
    }
}
