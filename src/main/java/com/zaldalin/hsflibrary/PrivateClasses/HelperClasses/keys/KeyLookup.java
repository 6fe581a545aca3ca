/*
 * Maps the SHA-1 hex digest of a caller's key string to a stored value. The ten entries are filled
 * once in the static initializer. hasKey and getKey both hash their argument with sha1Hex and look
 * up the digest, so a caller must pass the exact original string.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.keys;

import java.util.HashMap;

import org.apache.commons.codec.digest.DigestUtils;

public class KeyLookup {
	private static final HashMap<String, String> keysByHash = new HashMap<String, String>();

	static {
		keysByHash.put("2dd780a911e8b0c03ad9cf02f6bddb3366610dd8", "KEY_PLACEHOLDER_01");
		keysByHash.put("8815eff310182bfe998083ef6f0d17453fda9f30", "KEY_PLACEHOLDER_02");
		keysByHash.put("ceb0b84bc1a4f658cd1da046e2b387eb79043267", "KEY_PLACEHOLDER_03");
		keysByHash.put("404e3214ac8f4464dee2de71e331f7e0abc55348", "KEY_PLACEHOLDER_04");
		keysByHash.put("1434393ee1ce3f1e8ea5a441755e345cf1d2ed85", "KEY_PLACEHOLDER_05");
		keysByHash.put("a7ffd111a1fd2815b0089aced6698343e7370c71", "KEY_PLACEHOLDER_06");
		keysByHash.put("8a5843f67b6432c84421c28cbfc70009dc897677", "KEY_PLACEHOLDER_07");
		keysByHash.put("78bbf0155e0426e50af6cfeaa352f03a19f1d04d", "KEY_PLACEHOLDER_08");
		keysByHash.put("2bb88c42615b1ff9a5f945b9ca6765151f7a7702", "KEY_PLACEHOLDER_09");
		keysByHash.put("a593abd2cce939f134593e46074c5f43b61fceaa", "KEY_PLACEHOLDER_10");
	}

	/**
	 * No stored value is null, so this is true exactly when getKey would return a non-null value.
	 */
	public static boolean hasKey(String key) {
		String encrypted = sha1Hex(key);
		return keysByHash.get(encrypted) != null;
	}
	public static String getKey(String key) {
		String encrypted = sha1Hex(key);
		// Returns null for any key whose digest is not in the table.
		return keysByHash.get(encrypted);
	}
	private static String sha1Hex(String key) {
		return DigestUtils.shaHex(key);
	}
}
