/*
 * Opens the system dialer with the number filled in, without placing the call. Any exception, such
 * as a null number or no activity to handle the intent, is caught and shown to the user as a long
 * toast.
 */
package com.zaldalin.fac.utils.phone;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zaldalin.fac.utils.Toaster;
import com.cablevision.optimum.hsf.R;

public class PhoneDialer {

    public static void dial(String phNumber, Context context) {
        boolean exception = false;
        try {
            // Surrounding spaces are trimmed before building the tel: URI.
            phNumber = "tel:" + phNumber.trim();
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse(phNumber));
            context.startActivity(callIntent);
        } catch (Exception e) {
            exception = true;

        } finally {
            if (exception) {
                Toaster.getInstance().show(context, R.string.failure_to_share_telephone_number_, Toast.LENGTH_LONG);
            }
        }
    }
}
