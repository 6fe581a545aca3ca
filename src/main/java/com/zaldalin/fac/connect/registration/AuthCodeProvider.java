package com.zaldalin.fac.connect.registration;

import android.content.Context;

import com.zaldalin.fac.utils.digest.DigestEncoder;

public class AuthCodeProvider {

    /**
     * Returns null when no registration is stored or its key could not be decrypted.
     */
    public static String getAuthCode(Context context) {

        RegistrationDatabase reg = RegistrationDatabase.getInstance(context);
        RegistrationRecord record = reg.loadRegistration();
        String result = null;
        if (record != null) {
            result = DigestEncoder.encode(record.getKey());
        }
        return result;
    }

}
