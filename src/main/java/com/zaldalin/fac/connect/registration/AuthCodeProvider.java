package com.zaldalin.fac.connect.registration;

import android.content.Context;

import app.db.model.RegistrationRecord;
import app.digest.DigestEncoder;
import app.wispr.api.WisprDataStore;

public class AuthCodeProvider {

    /**
     * Returns null when no registration is stored or its key could not be decrypted.
     */
    public static String getAuthCode(Context context) {

        // The connect library's own registration store, as its device list and log requests use.
        String result = null;
        try {
            RegistrationRecord record = WisprDataStore.getInstance(context).loadSettings();
            if (record != null && record.getKey() != null) {
                result = DigestEncoder.digest(record.getKey());
            }
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

}
