/*
 * Holds the two listener types an HttpRequest reports to: one gets the whole response entity, the
 * other the exception.
 */
package com.dalronex.component.core.http.callback;

import com.dalronex.component.core.http.dispatch.handler.HttpResponseEntity;

/**
 * HttpRequest的回调接口，在主线程调用
 */
public class HttpCallback {

    /** 收到响应 */
    public interface OnSuccessListener {
        void onSuccessResponse(HttpResponseEntity entity);
    }

    /** 请求失败（连接、读写或构造请求时的异常） */
    public interface OnErrorListener {
        void onErrorResponse(Exception error);
    }
}
