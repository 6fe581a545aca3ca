/*
 * Runs registration through a web form. startRegistration opens the form in a browser when a
 * connection is available. handleRegistrationResult saves success in SettingsManager and shows a
 * matching alert, and needsRegistration reads that saved flag back. showRegistrationChoice shows
 * the choice fragment under a fixed tag so that later calls find it. The three alerts use
 * listeners that only cancel the dialog.
 */
package com.zaldalin.fac.registration;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.registration.views.RegistrationChoiceFragment;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.sidemenu.MenuActionCallback;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.cablevision.optimum.hsf.R;

public class WebRegistrationLauncher extends RegistrationLauncher {
    private final String LOG_TAG = "ExamplenetRegLaunchManager";

    BaseActivity activity;

    WebRegistrationLauncher(BaseActivity activity) {

        this.activity = activity;
    }

    @Override
    public void showRegistrationChoice(MenuActionCallback dismissListener) {
        RegistrationChoiceFragment registrationChoiceFragment;
        // Looking the fragment up by its tag first stops repeated calls, or a fragment the manager
        // restored, from adding a second copy.
        registrationChoiceFragment = (RegistrationChoiceFragment)
                activity.getSupportFragmentManager().findFragmentByTag(
                "RegistrationChoiceFragment");

        Log.d(LOG_TAG, "launchRegistrationChoice started");

        if (registrationChoiceFragment == null) {
            registrationChoiceFragment = new RegistrationChoiceFragment();
            registrationChoiceFragment.setDismissListener(dismissListener);
            registrationChoiceFragment.show(activity.getSupportFragmentManager(),
                    "RegistrationChoiceFragment");
            Log.d(LOG_TAG, "creating new fragment");
        }

        Log.d(LOG_TAG, "Attaching the cancel listener");
        // This runs for a fragment that was found as well, so the latest caller's listener
        // replaces any listener set by an earlier call.
        registrationChoiceFragment.setDismissListener(dismissListener);
    }

    @Override
    public void handleRegistrationResult(String result) {
        // Any casing of "success" counts, for example "SUCCESS". Any other text, including an
        // empty string, takes the failure branch, and a null result throws.
        if (result.equalsIgnoreCase("success")) {
            Log.d(LOG_TAG, "we've managed to register with Examplenet");
            // The flag is saved before the alert appears, so needsRegistration returns false from
            // here on even if the user never acknowledges the alert.
            SettingsManager settings = SettingsManager.getInstance(activity);
            settings.setCustomerRegistered(true);
            settings.saveUserSettings(activity);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setMessage(R.string.device_registered_text);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    android.R.string.ok, new RegisteredDialogListener(this));

            AlertDialog registeredAlert = builder.create();
            registeredAlert.show();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setMessage(R.string.device_not_registered_text);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    android.R.string.ok, new FailedDialogListener(this));

            AlertDialog failedRegistrationAlert = builder.create();
            failedRegistrationAlert.show();
        }
    }

    /**
     * Determines whether the user still has to complete registration
     * before being allowed to use the app.
     *
     * @return true if the customer is not yet marked as registered.
     */
    @Override
    public boolean needsRegistration() {
        // Reads the flag that handleRegistrationResult sets on success. Nothing in this class
        // clears it.
        return !SettingsManager.getInstance(activity).isCustomerRegistered();
    }

    /**
     * Opens the registration form in the browser, or tells the user that no
     * internet connection is available. The customer is marked as registered
     * once a successful result is received in handleRegistrationResult.
     */
    @Override
    public void startRegistration() {
        // Without a connection the browser does not open and only the offline alert appears. The
        // registration state stays unchanged.
        if (AsyncConnectionCheck.getInstance(activity).isStateConnected()) {

            Log.d(LOG_TAG, "Start Examplenet registration");

            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse("https://www.examplenet.example/internet/wifi/registerdevices/newform"));
            // startActivity throws ActivityNotFoundException if no installed app can open the
            // address.
            activity.startActivity(browserIntent);
        } else {
            Log.d(LOG_TAG, "We're offline");

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setMessage(R.string.error_message_no_internet_connection_available);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    android.R.string.ok, new OfflineDialogListener(this));

            AlertDialog offlineAlert = builder.create();
            offlineAlert.show();
        }
    }
}
