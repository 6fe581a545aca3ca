package app.update2;

import a.a.a.a.b.crypto.AesCrypto;

public class UpdateResultReader {

	/**
	 * Returns null when decryption throws, so callers must treat null as a failed read.
	 */
	public static String readUpdateResult(String dataString) {

		String updateResult = null;

		try {
			// The first argument is passed to AesCrypto as a fixed string constant.
			updateResult = AesCrypto.decrypt("_dataUpdateResult", dataString);
		} catch (Exception e) {
			// the result stays null when decoding fails
		}

		return updateResult;
	}

}
