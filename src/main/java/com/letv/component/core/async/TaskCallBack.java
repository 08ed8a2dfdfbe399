/*
 * Receives the result code, message and payload of one async request.
 */
package com.letv.component.core.async;

/**
 * 请求结果回调，在主线程执行。code: 0 有应答（object 为解析结果、ServerError 或 null），
 * 1 应答无法读取，2 网络请求失败，3 无网络连接。
 */
public interface TaskCallBack {
	public void callback(int code, String msg, Object object);
}
