/*
 * Helpers for request metadata: the app version read through RequestHeader, a fresh random nonce
 * per call, and an MD5 signature over key, uid and nonce, which a caller pairs with the same nonce
 * it sends.
 */
package com.letv.component.userlogin.utils;

import android.content.Context;

import com.letv.component.core.http.datamodel.RequestHeader;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class Tools {

	public static String getVersionName(Context context) {
		return new RequestHeader().getVersion(context);
	}

	/** 每次请求不同的随机串 */
	public static String getNonce() {
		// A random UUID with its hyphens removed leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** 签名：key + uid + nonce 的 MD5（小写十六进制） */
	public static String getSign(String key, String uid, String nonce) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((key + uid + nonce).getBytes("UTF-8"));
			StringBuilder sign = new StringBuilder();
			for (byte b : digest) {
				sign.append(String.format("%02x", b));
			}
			return sign.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
