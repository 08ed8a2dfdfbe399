/*
 * Defines the two listener types a LetvBaseRequest reports to: one receives the parser's result,
 * the other the failure.
 */
package com.dalronex.component.core.common.callback;

/**
 * @ClassName: LetvCallback
 * @Description: LetvBaseRequest的回调接口
 */
public class LetvCallback {

    /** 请求成功，得到parser解析后的数据 */
    public interface OnLetvSuccessListener {
        void onSuccess(Object data);
    }

    /** 请求失败 */
    public interface OnLetvErrorListener {
        void onError(Exception error);
    }
}
