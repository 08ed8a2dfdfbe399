/*
 * Runs one HTTP call off the main thread and reports a single result code to a TaskCallBack on the
 * main thread. execute checks connectivity and builds the parameter on the calling thread. A
 * pooled task then sends the request with retries, parses the body through the subclass's
 * parseData and posts the outcome. Subclasses supply the parameter and the parser, and may
 * override the retry count and the timeout.
 */
package com.letv.component.core.async;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.letv.component.core.http.bean.LetvBaseBean;
import com.letv.component.core.http.impl.LetvHttpBaseParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步 HTTP 请求：子类给出参数与解析，结果通过 TaskCallBack 回到主线程。
 * 可在任意线程调用 execute，同一实例可多次执行。
 */
public abstract class LetvHttpAsyncRequest {

	/**
	 * Result codes handed to TaskCallBack, with the meanings listed there.
	 */
	private static final int CODE_ANSWERED = 0;
	private static final int CODE_UNREADABLE = 1;
	private static final int CODE_NET_FAIL = 2;
	private static final int CODE_NO_NET = 3;

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

	protected Context context;
	private TaskCallBack callBack;

	public LetvHttpAsyncRequest(Context context, TaskCallBack callBack) {
		this.context = context;
		this.callBack = callBack;
	}

	public abstract LetvHttpBaseParameter getRequestParams(Object... params);

	public abstract LetvBaseBean parseData(String sourceData) throws Exception;

	/** 网络失败后的重试次数 */
	protected int getTotalRetryCount() {
		return 1;
	}

	/** 读取超时（毫秒） */
	protected int getReadTimeOut() {
		return 15 * 1000;
	}

	public void execute(Object... params) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// Without a connected network nothing is queued, but the callback still arrives later
		// through the main-thread post, with CODE_NO_NET.
		if (network == null || !network.isConnected()) {
			post(CODE_NO_NET, null, null);
			return;
		}
		// The parameter, retry count and timeout are read on the caller's thread, so subclass
		// overrides run there and not in the pool.
		final LetvHttpBaseParameter parameter = getRequestParams(params);
		final int retryCount = getTotalRetryCount();
		final int readTimeOut = getReadTimeOut();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String answer;
				// Attempt 0 is the first try, so the total number of tries is getTotalRetryCount
				// plus one. With the default of 1, two IOExceptions in a row lead to
				// CODE_NET_FAIL, carrying the last error's message.
				for (int attempt = 0;; attempt++) {
					try {
						answer = request(parameter, readTimeOut);
						break;
					} catch (IOException e) {
						if (attempt >= retryCount) {
							post(CODE_NET_FAIL, e.getMessage(), null);
							return;
						}
					}
				}
				// request returns null for any status other than 200, and that is reported as
				// unreadable rather than as a network failure.
				if (answer == null) {
					post(CODE_UNREADABLE, "unreadable answer", null);
					return;
				}
				try {
					// Exceptions from parseData, including JSON errors, become CODE_UNREADABLE
					// with the exception's message.
					post(CODE_ANSWERED, null, parseData(answer));
				} catch (Exception e) {
					post(CODE_UNREADABLE, e.getMessage(), null);
				}
			}
		});
	}

	/**
	 * 发送请求并读取应答；非 200 的应答返回 null。
	 */
	private static String request(LetvHttpBaseParameter parameter, int readTimeOut) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(parameter.getUrl()).openConnection();
		try {
			// The read timeout is used for both connecting and reading.
			connection.setConnectTimeout(readTimeOut);
			connection.setReadTimeout(readTimeOut);
			if (parameter.isPost()) {
				// The form body is encoded as UTF-8 to match the charset declared in Content-Type.
				byte[] body = parameter.getBody().getBytes("UTF-8");
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				data.write(buffer, 0, n);
			}
			in.close();
			return data.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * A new main-looper Handler for each post lets this run from a pool thread; a null callBack
	 * drops the result.
	 */
	private void post(final int code, final String msg, final Object object) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.callback(code, msg, object);
				}
			}
		});
	}
}
