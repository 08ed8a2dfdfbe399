/*
 * Runs an HTTP request whose success payload a subclass turns into an object through
 * parseNetworkResponse. execute stores the URL parameters and registers wrapper callbacks with
 * HttpRequest. It then makes sure a request policy is set and hands the request to
 * HttpThreadManager. The wrappers route parsed data or errors to the caller's LetvCallback
 * listeners. parseCharset is a helper for subclasses that decode the response body.
 */
package com.dalronex.component.core.common;

import com.dalronex.component.core.common.callback.LetvCallback;
import com.dalronex.component.core.http.HttpRequest;
import com.dalronex.component.core.http.callback.HttpCallback;
import com.dalronex.component.core.http.dispatch.HttpThreadManager;
import com.dalronex.component.core.http.dispatch.handler.HttpResponseEntity;
import com.dalronex.component.core.http.policy.HttpRequestPolicy;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 
 * @ClassName: LetvBaseRequest
 * @Description: 请求基类，具体的响应解析由子类实现。
 */
public abstract class LetvBaseRequest extends HttpRequest {
	private final static String TAG = "LetvBaseRequest";
	
	/**
	 * @Fields mUrlParamsMap
	 */
	private Map<String, String> mUrlParamsMap;

	/**
	 * @return mUrlParamsMap
	 */
	protected Map<String, String> getUrlParamsMap() {
		return mUrlParamsMap;
	}

	@Override
	public Map<String, String> getHeaders() throws Exception {
		// Returns null, so no extra headers are supplied by default; subclasses override this to
		// add them.
		return null;
	}

	/**
	 * 
	 * @Title: execute
	 * @Description: 执行http请求
	 * @param urlParamsMap
	 * @param onLetvSuccessResponseListener
	 * @param onLetvErrorResponseListener
	 * @return LetvBaseRequest 返回类型
	 */
	protected LetvBaseRequest execute(Map<String, String> urlParamsMap,
			final LetvCallback.OnLetvSuccessListener onLetvSuccessResponseListener,
		final LetvCallback.OnLetvErrorListener onLetvErrorResponseListener) {
		// Stored before dispatch, so getUrlParamsMap already returns these parameters when the
		// request reaches HttpThreadManager.
		this.mUrlParamsMap = urlParamsMap;
		super.execute(new HttpCallback.OnSuccessListener() {
			@Override
			public void onSuccessResponse(HttpResponseEntity entity) {
				// With no success listener the response is not parsed at all.
				if (onLetvSuccessResponseListener != null) {
					Object data;
					try {
						data = parseNetworkResponse(entity);
						onLetvSuccessResponseListener.onSuccess(data);
					} catch (UnsupportedEncodingException e) {
						if (onLetvErrorResponseListener != null) {
							onLetvErrorResponseListener.onError(e);
						}
					}
				}
			}
		}, new HttpCallback.OnErrorListener() {

			@Override
			public void onErrorResponse(Exception error) {
				if (onLetvErrorResponseListener != null) {
					onLetvErrorResponseListener.onError(error);
				}
			}
			
		});
		
		
		HttpRequestPolicy policy = getRequestPolicy();
		// Guarantees a non-null policy before dispatch, because getConnectTimeoutMs and
		// getReadTimeoutMs dereference it.
		setRequestPolicy(policy == null ? new HttpRequestPolicy() : policy);
		HttpThreadManager.getInstance().execute(this);
		return this;
	}
	
	/**
	 * 
	 * @Title: parseNetworkResponse
	 * @Description: 解析网络返回数据
	 * @param entity
	 * @return Object 返回类型
	 */
	protected abstract Object parseNetworkResponse(HttpResponseEntity entity)
			throws UnsupportedEncodingException;

	/**
	 * 
	 * @Title: parser
	 * @Description: 数据解析
	 * @param responseEntity
	 * @return Object 返回类型
	 */
	public abstract Object parser(Object responseEntity);

	/**
	 * 
	 * @Title: parseCharset
	 * @Description: 按照响应头中的Content-Type获取返回数据的编码格式
	 * @param headers
	 * @return String 返回类型
	 */
	protected String parseCharset(Map<String, String> headers) {
		if (headers != null) {
			String contentType = headers.get("Content-Type");
			if (contentType != null) {
				// Example: "text/html; charset=GBK" splits into "text/html" and " charset=GBK".
				// The loop starts at index 1 to skip the media type, trims the part to
				// "charset=GBK" and returns "GBK".
				String[] params = contentType.split(";");
				if (params != null) {
					for (int i = 1; i < params.length; i++) {
						String pair = params[i].trim();
						String[] kv = pair.split("=");
						// The key must match exactly and in lower case, so "Charset=GBK" or a
						// value containing another "=" is skipped.
						if (kv.length == 2 && kv[0].equals("charset")) {
							return kv[1];
						}
					}
				}
			}
		}

		// Fallback when there are no headers, no Content-Type entry or no charset parameter.
		return "ISO-8859-1";
	}
}
