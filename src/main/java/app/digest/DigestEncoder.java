package app.digest;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;

public class DigestEncoder {
	// SHA-1 digest of the string's bytes, Base64-encoded
	public static String digest(String s) {
		// Uses the platform default charset, so the same string can digest differently on devices
		// with different defaults.
		return new String(Base64.encodeBase64(DigestUtils.sha1(s.getBytes())));
	}
}
