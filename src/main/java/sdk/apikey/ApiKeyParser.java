/*
 * Turns an API key into its access PIN string by looking the key up in ApiKeyTable. It logs a
 * fatal message and throws when the key is unknown or cannot be hashed.
 */
package sdk.apikey;

import com.zaldalin.logging.facade.Logger;

import android.content.Context;

public class ApiKeyParser {

	// tries to translate an api key into an access PIN
	public static String parseApiKey(String apiKey, Context context)
			throws Exception {
		int accessPin;
		try {
			accessPin = ApiKeyTable.isValidKey(apiKey) ? ApiKeyTable
					.getKeyValue(apiKey) : 0;
		} catch (Exception e) {
			Logger.getInstance(context).logFatal(
					"API Key Invalid Format: " + apiKey);
			throw new Exception("Api Key Invalid Format : " + apiKey);
		}
		// Zero marks a key missing from the table, since every value stored there is non-zero.
		if (accessPin == 0) {
			Logger.getInstance(context).logFatal(
					"API Key Invalid Format: " + apiKey);
			throw new Exception("Api Key Invalid Format : " + apiKey);
		}

		return accessPin + "";
	}

}
