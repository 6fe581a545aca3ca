/*
 * Reacts when the connect library reports this device as no longer authorised on the server.
 * checkAuthorisation asks the fragment's WisprLibrary for the state and opens the dialog only for
 * ASNotAuthorised. showDeauthorisedDialog first stops LCCNotificationService and the fragment's
 * connect container and clears any pending dialog. It then builds a non-cancellable OK dialog and
 * posts it to the UI thread.
 */
package com.zaldalin.fac.connect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import app.wisp.model.AuthorisationCheckException;
import app.wisp.model.AuthorisationState;
import app.wisp.model.ConnectionException;
import app.wisp.model.NotRegisteredException;
import app.wisp.model.PollException;
import app.wisp.model.WisprLibrary;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.connect.views.BaseConnectFragment;
import com.cablevision.optimum.hsf.R;

public class DeauthorisationHandler {
    static AlertDialog dialog;

    public static void checkAuthorisation(BaseActivity activity, BaseConnectFragment baseConnectFragment) {
        try {
            WisprLibrary connectService = baseConnectFragment.getConnectService();
            // Any other state, or a null activity, does nothing; each of the four checked
            // exceptions is printed and swallowed, so a failed check never shows the dialog.
            if (connectService.checkAuthorisation() == AuthorisationState.ASNotAuthorised && activity != null)
                showDeauthorisedDialog(activity, baseConnectFragment);

        } catch (AuthorisationCheckException e) {
            e.printStackTrace();
        } catch (NotRegisteredException e) {
            e.printStackTrace();
        } catch (PollException e) {
            e.printStackTrace();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }

    }

    public static void showDeauthorisedDialog(final BaseActivity activity, final BaseConnectFragment baseConnectFragment) {

        // Both arguments are needed below: the activity stops the service and shows the dialog,
        // and the fragment supplies the container and the click listener.
        if (baseConnectFragment == null || activity == null) {
            return;
        }

        Context context = activity;

        Intent service = new Intent(activity, LCCNotificationService.class);
        activity.stopService(service);

        // A failure while stopping the container is printed and ignored, so the user still sees
        // the dialog.
        try {
            baseConnectFragment.getConnectContainer().stop();
        }catch (Exception e){
            e.printStackTrace();
        }
        baseConnectFragment.clearPendingDialog();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        // Back and outside taps can't dismiss it, so the OK button's DeauthClickListener is the
        // only way out.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setMessage(R.string.device_was_deauthorised_from_server);
        dialogBuilder.setPositiveButton(activity.getString(android.R.string.ok), new DeauthClickListener(activity, baseConnectFragment) );

        // The dialog must be shown on the UI thread, while checkAuthorisation may be called from
        // another thread.
        activity.runOnUiThread(new ShowDialogRunnable(dialogBuilder) );
    }

}
