/*
 * Base class for the app's activities. It ties each screen's lifecycle to shared singletons for
 * connection checks, messages, toasts and listeners. For the special brand it also drives a
 * connection notification. onResume registers the connection checker and a local receiver for
 * "connection_status_update" broadcasts, and onPause undoes both. The receiver calls
 * updateConnectionStatus, which shows a connected or disconnected notification only in APP_ACTIVE
 * mode.
 */
package com.zaldalin.fac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Surface;
import android.view.WindowManager;

import com.zaldalin.fac.connect.ConnectNotifier;
import com.zaldalin.fac.connect.ConnectionStatusIndService;
import com.zaldalin.fac.connect.LCCNotificationService;
import com.zaldalin.fac.connect.LccLibraryProvider;
import com.zaldalin.fac.finder.HsfLibraryHolder;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.settings.ConnectionStatusMode;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.settings.datasets.DatasetManager;
import com.zaldalin.fac.utils.LifecycleListener;
import com.zaldalin.fac.utils.ListenerRegistry;
import com.zaldalin.fac.utils.MessageDisplayer;
import com.zaldalin.fac.utils.Toaster;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.zaldalin.fac.utils.networking.AsyncConnectionCheck;
import com.zaldalin.hsflibrary.PublicClasses.HSFLibrary;

@SuppressWarnings("deprecation")
public class BaseActivity extends ActionBarActivity {

    /**
     * Non-null exactly while a receiver is registered with LocalBroadcastManager. onResume,
     * updateConnectionStatus and startConnectionCheck create it lazily; onPause unregisters it and
     * sets it back to null.
     */
    protected BaseActivity$ConnectionStatusBroadcastReceiver connectionStatusReceiver = null;
    /**
     * Created lazily on first use. stopConnectionMonitor cancels its notification but keeps the
     * object for reuse.
     */
    private ConnectNotifier connectionMonitor = null;
    /**
     * True between showBlockingMessage and hideMessage; onPause and onStop read it to decide
     * whether a blocking message must be taken down.
     */
    private boolean dialogShowing = false;
    /**
     * Dismissed by onStop and dismissDialog; this class never assigns it.
     */
    AlertDialog dialog;

    /**
     * Registered in onCreate and unregistered in onDestroy, so the registry drops it when the
     * activity is destroyed.
     */
    LifecycleListener stateListener = new BaseActivityLifecycleListener(this);

    public BaseActivity() {
        super();
    }

    /**
     * Posts the dialog work to the UI thread, so this method can be called from background
     * threads.
     */
    public void showDialog(final String message, final DialogInterface.OnCancelListener ocl) {
        runOnUiThread(new ShowDialogTask(this, message, ocl));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ListenerRegistry.getInstance(this).register(stateListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ListenerRegistry.getInstance(this).unregister(stateListener);

    }

    @Override
    protected void onResume() {
        // Registered special-brand builds ask LCCNotificationService to clear its notifications
        // each time the screen comes back to the foreground.
        if (AppSettings.isSpecialBrand() && LccLibraryProvider.isRegistered(this)) {
            Intent intent = new Intent();
            intent.setAction("clearAllNotifications");
            intent.setClass(this, LCCNotificationService.class);
            startService(intent);
        }

        // Paired with the unregister call in onPause.
        AsyncConnectionCheck.getInstance(getApplicationContext()).register();

        super.onResume();

        // On API 17 and below, the platform's own action bar title view is looked up by its
        // framework resource name and given a click listener. The null check skips this step when
        // no such view is found.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int titleId = getResources().getIdentifier("action_bar_title", "id", "android");

            if (findViewById(titleId) != null) {
                findViewById(titleId).setOnClickListener(new BaseActivityClickListener(this));
            }
        }

        if (AppSettings.isSpecialBrand()) {
            IntentFilter intentFilter = new IntentFilter("connection_status_update");

            // A receiver is created on resume unless one is already registered, and removed in
            // onPause, which keeps register and unregister calls paired.
            if (connectionStatusReceiver == null) {
                connectionStatusReceiver = new BaseActivity$ConnectionStatusBroadcastReceiver(this);

                LocalBroadcastManager.getInstance(this).registerReceiver(connectionStatusReceiver, intentFilter);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Undoes the register call made in onResume.
        AsyncConnectionCheck.getInstance(getApplicationContext()).unregister();

        if (dialogShowing) {
            hideMessage();
        }
        // Cancels any pending toast so it does not outlive the visible screen.
        Toaster.getInstance().cancel();

        // Unregisters the receiver and clears the field, so the next onResume or connection call
        // registers a fresh one.
        if (connectionStatusReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionStatusReceiver);
            connectionStatusReceiver = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        SettingsManager manager = SettingsManager.getInstance(this);

        // In ALWAYS mode the indicator runs as a service that is started on every onStart.
        // Starting a service that is already running just delivers another start request to it.
        if (AppSettings.isSpecialBrand() && manager.getConnectionStatusMode() == ConnectionStatusMode.ALWAYS) {
            startService(new Intent(this, ConnectionStatusIndService.class));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Repeats onPause's cleanup of the blocking message, and also dismisses the alert dialog,
        // which onPause leaves showing.
        if (dialogShowing) {
            hideMessage();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    public void showMessage(String message) {
        showDialog(message, null);
    }

    /**
     * Sets the flag before showing the message so that onPause and onStop know to hide it.
     */
    public void showBlockingMessage(String message) {
        dialogShowing = true;
        MessageDisplayer.getInstance(this).show(message, this);
    }

    /**
     * Called by the broadcast receiver and by enableAppActiveIndicator. It does nothing unless the
     * build is the special brand and the mode is APP_ACTIVE; in ALWAYS mode, for example, it
     * returns at once.
     */
    public void updateConnectionStatus(boolean isConnected) {
        ConnectionStatusMode mode = SettingsManager.getInstance(this).getConnectionStatusMode();

        if (!(AppSettings.isSpecialBrand() && mode == ConnectionStatusMode.APP_ACTIVE)) {
            return;
        }
        if (connectionMonitor == null) {
            connectionMonitor = new ConnectNotifier(this.getApplicationContext());
        }

        // Re-registers the receiver if onPause removed it, so later status broadcasts still reach
        // this activity.
        if (connectionStatusReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("connection_status_update");
            connectionStatusReceiver = new BaseActivity$ConnectionStatusBroadcastReceiver(this);
            LocalBroadcastManager.getInstance(this).registerReceiver(connectionStatusReceiver, intentFilter);
        }

        if (isConnected) {
            connectionMonitor.showConnectedNotification();
        } else {
            connectionMonitor.showDisconnectedNotification();
        }
    }

    /**
     * Unlike showBlockingMessage, this leaves dialogShowing false, so the lifecycle methods do not
     * call hideMessage on its account.
     */
    public void showNonBlockingMessage(String message) {
        MessageDisplayer.getInstance(this).show(message, (Activity) this);
    }

    /**
     * Passes on any LibraryNotReadyException thrown by the holder.
     */
    public HSFLibrary getPublicClasses() throws LibraryNotReadyException {
        return HsfLibraryHolder.getInstance(this, this).getLibrary();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Clears the flag first, then hides whatever MessageDisplayer is currently showing.
     */
    public void hideMessage() {
        dialogShowing = false;
        MessageDisplayer.getInstance(this).hide();
    }

    public void lockOrientationToRotation() {
        // Fixes the orientation to whichever way the device is currently held. ROTATION_90 and
        // ROTATION_180 in portrait and ROTATION_180 and ROTATION_270 in landscape map to the
        // reverse orientations; all other rotations map to the normal ones.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            switch (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRotation()) {
                case Surface.ROTATION_90:
                case Surface.ROTATION_180:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
            }
        } else {
            // activity supports landscape orientation
            switch (((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                    .getRotation()) {
                case Surface.ROTATION_180:
                case Surface.ROTATION_270:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                default:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }
    }

    /**
     * Tablets follow the sensor. On phones the requested orientation is left unchanged.
     */
    public void setTabletOrientation() {
        if (ScreenOrientation.isTablet(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /**
     * Does the same lazy setup as updateConnectionStatus but skips the mode check, so it runs for
     * the special brand in any mode. It then starts an asynchronous check.
     */
    public void startConnectionCheck() {
        if (!AppSettings.isSpecialBrand()) {
            return;
        }

        if (connectionMonitor == null) {
            connectionMonitor = new ConnectNotifier(this.getApplicationContext());
        }

        if (connectionStatusReceiver == null) {
            IntentFilter intentFilter = new IntentFilter("connection_status_update");
            connectionStatusReceiver = new BaseActivity$ConnectionStatusBroadcastReceiver(this);
            LocalBroadcastManager.getInstance(this).registerReceiver(connectionStatusReceiver, intentFilter);
        }

        AsyncConnectionCheck.getInstance(this).startCheck();
    }

    /**
     * The in-app connection indicator (mode APP_ACTIVE): checks the connection and shows its state.
     */
    public void enableAppActiveIndicator() {
        startConnectionCheck();
        updateConnectionStatus(AsyncConnectionCheck.getInstance(this).isStateConnected());
    }

    /**
     * Only cancels the notification; the receiver stays registered until onPause.
     */
    public void disableAppActiveIndicator() {
        stopConnectionMonitor();
    }

    public DatasetManager getDatasetManager() {
        return DatasetManager.getInstance();
    }

    /**
     * Does nothing if no monitor has been created yet.
     */
    public void stopConnectionMonitor() {
        if (connectionMonitor != null) {
            connectionMonitor.cancelNotification();
        }
    }

    /**
     * Delegates to the back handling, so subclasses change this behaviour by overriding
     * onBackPressed.
     */
    protected void goBack() {
        onBackPressed();
    }
}
