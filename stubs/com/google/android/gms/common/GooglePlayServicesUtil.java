// Stand-in for Google Play services (common): availability check. It answers success because the
// maps, location and analytics stand-ins beside it are always there to answer the app's calls, so
// the splash screen goes on into the app; the error dialog is a plain alert for any other status.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * Ignores requestCode, which Play services uses for its resolution activity.
     */
    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(new ConnectionResult(errorCode).toString())
                .create();
    }
}
