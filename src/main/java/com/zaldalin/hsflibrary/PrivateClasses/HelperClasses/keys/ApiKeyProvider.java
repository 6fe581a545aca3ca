package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.keys;

/**
 * Process-wide holder of the server key that KeyLookup returned for the app's API key.
 */
public class ApiKeyProvider {
	private static ApiKeyProvider instance;
	/**
	 * Null until setKey is called.
	 */
	private String apiKey;

	private ApiKeyProvider() {}

	/**
	 * Created lazily under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized ApiKeyProvider getInstance() {
		if (instance == null)
			instance = new ApiKeyProvider();
		return instance;
	}

	public void setKey(String key) {
		this.apiKey = key;
	}

	public String getApiKey() {
		return apiKey;
	}
}
