/*
 * Returns the stored update result for a dataset path, decrypted through AesCipher, or null when
 * decryption throws for any reason.
 */
package com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.results;

import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.crypto.AesCipher;

public class UpdateResultReader {

  public static String getUpdateResult(String datasetPath) {
    String updateResult = null;
    try {
      updateResult = AesCipher.decryptString("_dataUpdateResult", datasetPath);

    } catch (Exception ex) {

    }

    return updateResult;
  }
}
