/* Stand-in for the app's backend (none can be had): the DES scheme the app uses for encrypted
 * fields and bodies. DES/ECB/PKCS5Padding, key = first 8 bytes of the key text (UTF-8, zero-padded),
 * Base64 text without line breaks. Must match com.torrabex.app.mlc.util.DES. */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Des {

	private Des() {
	}

	private static SecretKeySpec key(String key) {
		byte[] k = new byte[8];
		byte[] src = key.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(src, 0, k, 0, Math.min(8, src.length));
		return new SecretKeySpec(k, "DES");
	}

	public static String encode(String data, String key) {
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, key(key));
			return Base64.getEncoder().encodeToString(c.doFinal(data.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The plain text, or null when the text is not DES of this key. */
	public static String decode(String data, String key) {
		if (data == null || key == null) return null;
		try {
			Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, key(key));
			byte[] raw = Base64.getMimeDecoder().decode(data.trim());
			return new String(c.doFinal(raw), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
