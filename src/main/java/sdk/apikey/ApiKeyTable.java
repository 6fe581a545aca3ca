/*
 * Holds valid API keys only as SHA-1 hex digests, each mapped to an integer value, so every lookup
 * first hashes the caller's key with the same digest.
 */
package sdk.apikey;

import java.util.HashMap;

import org.apache.commons.codec.digest.DigestUtils;

public class ApiKeyTable {

	private static final HashMap<String, Integer> VALID_KEYS = new HashMap<String, Integer>();
	static {
		VALID_KEYS.put("a738bb24279cfc49c95deca84e23d24c86f15dcb", 1);
		VALID_KEYS.put("503c591720a49844b4237c905df14a6652435fa0", 2);
		VALID_KEYS.put("ef30caaac8f62d336a67a9076e04a22e7d759682", 10);
	}

	// can throw exception in case of invalid or null string passed to method
	public static boolean isValidKey(String apiKey) {
		String hashedApiKey = hashKey(apiKey);
		Integer installPin = VALID_KEYS.get(hashedApiKey);
		return installPin != null;
	}

	public static int getKeyValue(String apiKey) {
		String hashedApiKey = hashKey(apiKey);
		// Unboxing throws NullPointerException for an unknown key, so callers check isValidKey
		// first.
		return VALID_KEYS.get(hashedApiKey);
	}

	private static String hashKey(String apiKey) {
		return DigestUtils.sha1Hex(apiKey);
	}
	
}
