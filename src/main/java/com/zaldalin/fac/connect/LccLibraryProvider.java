/*
 * Holds one process-wide WISPr library client built from a key resource and reports whether the
 * device is registered with it. ConnectionAuthenticator gets its client from here.
 */
package com.zaldalin.fac.connect;

import android.content.Context;

import app.wisp.model.DatabaseException;
import app.wisp.model.ParseException2;
import app.wisp.model.PollException;
import app.wisp.model.RegistrationState;
import app.wisp.model.WisprLibrary;
import com.zaldalin.fac.AppSettings;
import com.cablevision.optimum.hsf.R;

public class LccLibraryProvider {
    static WisprLibrary client;

    // Returns null when the library could not be created.
    public static WisprLibrary getClient(Context context) {
        if (client == null) {
            // A failed construction leaves client null, so the next call tries again.
            try {
                client = new WisprLibrary(context.getString(R.string.lcc_library_key), context);
            } catch (ParseException2 e) {

            } catch (DatabaseException e) {

            }
        }

        return client;
    }

    public static boolean isRegistered(Context context) {
        boolean isRegistered = false;
        // Without a context, or outside the special brand, the answer is false and the library is
        // never touched.
        if (context != null && AppSettings.isSpecialBrand()) {
            try {
                isRegistered = getClient(context).getRegistrationState() == RegistrationState.RSRegistered;
            } catch (PollException e) {
                // Retry once before giving up.
                try {
                    isRegistered = getClient(context).getRegistrationState() == RegistrationState.RSRegistered;
                } catch (PollException e2) {
                    // After two poll failures the result stays false.
                    e2.printStackTrace();
                }
            }
        }

        return isRegistered;
    }
}
