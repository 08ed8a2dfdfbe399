/*
 * Runs each HttpRequest on a shared thread pool and hands the outcome back on the main thread.
 * execute queues a task that calls perform, which opens an HttpURLConnection, sends the headers
 * and optional POST body, reads and un-gzips the reply if needed, and wraps it in an
 * HttpResponseEntity. Whatever perform returns or throws is posted to the main looper, where
 * exactly one of postResponse or postError runs, followed by markDelivered. One instance serves
 * the whole process.
 */
package com.dalronex.component.core.http.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.dalronex.component.core.http.HttpRequest;
import com.dalronex.component.core.http.dispatch.handler.HttpResponseEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

/**
 * 在工作线程执行HttpRequest，并在主线程回调结果
 */
public class HttpThreadManager {

    /** 没有声明charset时请求体的编码，与HttpRequest的默认参数编码一致 */
    private static final String DEFAULT_BODY_CHARSET = "UTF-8";

    private static final HttpThreadManager sInstance = new HttpThreadManager();

    /**
     * Idle threads are reused and new ones are created as needed, so concurrent requests do not
     * wait behind each other.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private HttpThreadManager() {
    }

    public static HttpThreadManager getInstance() {
        return sInstance;
    }

    /**
     * 异步执行请求，postResponse或postError在主线程调用，之后标记为已回调
     */
    public void execute(final HttpRequest request) {
        // Bound to the main looper rather than the caller's, so execute may be called from any
        // thread and the callbacks still land on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponseEntity entity = null;
                Exception error = null;
                // Any exception from perform becomes a failure for postError, including the
                // IOException that HttpURLConnection raises from getInputStream for error
                // statuses.
                try {
                    entity = perform(request);
                } catch (Exception e) {
                    error = e;
                }
                final HttpResponseEntity result = entity;
                final Exception failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            request.postResponse(result);
                        } else {
                            request.postError(failure);
                        }
                        // Runs after either callback, so by the time the request is marked it has
                        // already been told the outcome.
                        request.markDelivered();
                    }
                });
            }
        });
    }

    private HttpResponseEntity perform(HttpRequest request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(request.getConnectTimeoutMs());
            connection.setReadTimeout(request.getReadTimeoutMs());
            connection.setUseCaches(false);
            Map<String, String> headers = request.getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // Set after the caller's headers, so it replaces any Accept-Encoding the request
            // supplied.
            connection.setRequestProperty("Accept-Encoding", request.getAcceptEncoding());
            if (request.getMethod() == HttpRequest.Method.POST) {
                connection.setRequestMethod("POST");
                String body = request.getBody();
                if (body != null) {
                    // getParamsEncoding不可见，按Content-Type中声明的charset编码（默认即getParamsEncoding）
                    String contentType = request.getBodyContentType();
                    // The body is encoded before setDoOutput, so an unsupported charset name fails
                    // here before anything is sent; for example, 'application/json; charset=GBK'
                    // encodes the body with GBK.
                    byte[] bytes = body.getBytes(charsetOf(contentType));
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", contentType);
                    // The request may wrap the connection's stream; whatever it returns is closed
                    // even if the write fails.
                    OutputStream out = request.getOutputStream(connection.getOutputStream());
                    try {
                        out.write(bytes);
                    } finally {
                        out.close();
                    }
                }
            } else {
                connection.setRequestMethod("GET");
            }

            int statusCode = connection.getResponseCode();
            InputStream in = connection.getInputStream();
            // Only a gzip Content-Encoding is unpacked, so for gzip replies HttpResponseEntity
            // carries the decoded body; other encodings pass through as received.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            byte[] responseBody = readAll(in);
            // 响应头名不区分大小写
            Map<String, String> responseHeaders = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
            for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection reports the status line under a null key, which is skipped;
                // repeated headers are joined with a comma and a space.
                if (field.getKey() != null) {
                    responseHeaders.put(field.getKey(), String.join(", ", field.getValue()));
                }
            }
            return new HttpResponseEntity(statusCode, responseHeaders, responseBody);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Scans the parameters after the first ';' for charset=value. For example, 'text/plain;
     * charset=GBK' gives GBK, while 'text/plain' or a null type gives UTF-8, and a parameter
     * without '=' is ignored.
     */
    private static String charsetOf(String contentType) {
        if (contentType != null) {
            String[] params = contentType.split(";");
            for (int i = 1; i < params.length; i++) {
                String[] kv = params[i].trim().split("=");
                if (kv.length == 2 && kv[0].trim().equalsIgnoreCase("charset")) {
                    return kv[1].trim();
                }
            }
        }
        return DEFAULT_BODY_CHARSET;
    }

    /**
     * Reads in 4 KB chunks until end of stream and always closes the input, even when a read
     * fails.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
