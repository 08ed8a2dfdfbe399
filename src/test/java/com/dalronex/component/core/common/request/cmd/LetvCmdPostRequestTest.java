/*
 * Exercises LetvCmdPostRequest over real HTTP against a loopback HttpServer. A PingRequest carries
 * a PingData payload, and its success and error listeners fill two AtomicReferences that send
 * polls while idling the paused main looper, so callbacks posted there can run. The tests check
 * the POST's wire format (gzip accepted, body Base64 of gzip of the payload's Gson JSON), decoding
 * of a gzipped answer by its declared charset, a refused connection reaching the error listener,
 * and parseCharset's default.
 */
package com.dalronex.component.core.common.request.cmd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalronex.component.core.common.request.cmd.bean.CmdData;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Base64;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LetvCmdPostRequestTest {

    static class PingData extends CmdData {
        /**
         * Fixed field values keep the JSON comparison in the first test deterministic, since the
         * expected text comes from a fresh instance.
         */
        String cmd = "ping";
        int sid = 7;
    }

    /** A caller's request: its own URL and parser. */
    static class PingRequest extends LetvCmdPostRequest {
        final String url;

        PingRequest(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public Object parser(Object text) {
            return "parsed:" + text;
        }

        String charsetOf(String contentType) {
            // parseCharset takes a header map; a single Content-Type entry is enough to exercise
            // it.
            return parseCharset(Collections.singletonMap("Content-Type", contentType));
        }
    }

    /**
     * Atomic holders make values set by the listeners visible to the polling test thread; JUnit
     * makes a new test instance per test, so both start empty.
     */
    private final AtomicReference<Object> data = new AtomicReference<>();
    private final AtomicReference<Exception> error = new AtomicReference<>();

    private void send(String url) throws InterruptedException {
        new PingRequest(url).execute(null, new PingData(), data::set, error::set);
        long deadline = System.currentTimeMillis() + 10000;
        // Stops at the first result or after 10 s; on timeout both stay null and the assertions
        // fail.
        while (data.get() == null && error.get() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static byte[] gzip(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream writes its trailer; reading the bytes out before closing would
        // give a truncated stream.
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(bytes);
        }
        return out.toByteArray();
    }

    @Test
    public void postsGzippedCmdDataAndDecodesTheAnswerByItsCharset() throws Exception {
        AtomicReference<String> method = new AtomicReference<>();
        AtomicReference<String> acceptEncoding = new AtomicReference<>();
        AtomicReference<byte[]> body = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            method.set(exchange.getRequestMethod());
            acceptEncoding.set(exchange.getRequestHeaders().getFirst("Accept-Encoding"));
            body.set(exchange.getRequestBody().readAllBytes());
            // The answer is gzipped GBK bytes labelled charset=GBK, so the text matches only if
            // the request decompresses it and decodes by the header rather than by a fixed
            // charset.
            byte[] answer = gzip("你好，世界".getBytes("GBK"));
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=GBK");
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            InetSocketAddress address = server.getAddress();
            send("http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/cmd");
        } finally {
            // Stopping in finally frees the port even when send throws.
            server.stop(0);
        }

        assertNull(error.get());
        assertEquals("parsed:你好，世界", data.get());
        assertEquals("POST", method.get());
        assertEquals("gzip", acceptEncoding.get());
        // The request body is reversed step by step: Base64 decode, gunzip, then read as UTF-8
        // JSON.
        byte[] json = new GZIPInputStream(new ByteArrayInputStream(
                Base64.getDecoder().decode(body.get()))).readAllBytes();
        assertEquals(new Gson().toJson(new PingData()), new String(json, "UTF-8"));
    }

    @Test
    public void refusedConnectionReachesTheErrorListener() throws Exception {
        int port;
        // Binding and then closing an ephemeral port yields an address with nothing listening, so
        // the connection is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        send("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/cmd");

        assertNull(data.get());
        assertTrue(String.valueOf(error.get()), error.get() instanceof IOException);
    }

    @Test
    public void parseCharsetTakesTheParameterOrDefaultsToIso88591() {
        PingRequest request = new PingRequest(null);
        assertEquals("GBK", request.charsetOf("text/plain; charset=GBK"));
        assertEquals("ISO-8859-1", request.charsetOf("text/plain"));
    }
}
