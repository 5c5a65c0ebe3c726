package com.torrabex.app.mlc.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (ECB, PKCS5 padding) over UTF-8 text; the cipher text travels as standard Base64 without
 * line breaks. The key is the first 8 bytes of the key text (UTF-8), zero-padded when shorter.
 */
public class DES {

	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	public static String encode(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key));
		byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
		return java.util.Base64.getEncoder().encodeToString(out);
	}

	public static String decode(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key));
		byte[] out = cipher.doFinal(java.util.Base64.getMimeDecoder().decode(data.trim()));
		return new String(out, StandardCharsets.UTF_8);
	}

	private static SecretKeySpec secretKey(String key) {
		byte[] k = new byte[8];
		byte[] src = key.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(src, 0, k, 0, Math.min(8, src.length));
		return new SecretKeySpec(k, "DES");
	}
}
