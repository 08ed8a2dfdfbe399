/*
 * Packs request text into bytes that are first gzipped and then Base64-encoded, for sending as a
 * body.
 */
package com.dalronex.component.core.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * 请求体压缩工具
 */
public class ZipUtils {

    /**
     * gzip压缩UTF-8文本，再做Base64编码。名字里的"Encrypt"并非加密：这里没有密钥，
     * Base64只是让压缩后的字节经过getBody生成的String时保持完整。
     *
     * @param body 原文
     * @return Base64文本的ASCII字节
     */
    public static byte[] gzipAndEncryptBody(String body) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(body.getBytes("UTF-8"));
        } finally {
            // Closing the gzip stream writes its trailer, so toByteArray must come after it or the
            // data is cut short.
            gzip.close();
        }
        // NO_WRAP keeps the output on one line with no newline characters.
        return Base64.encode(out.toByteArray(), Base64.NO_WRAP);
    }
}
