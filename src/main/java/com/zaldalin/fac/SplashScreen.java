/*
 * Splash activity that starts the upgrade in the background and picks the next screen whenever it
 * is in the foreground. onResume connects the connectivity monitor and checks Google Play
 * services. It then hands the launch decision to LaunchRunnable on a new thread. That runnable
 * calls back into launchNextScreen and may first set customerRegistrationResult or clear
 * registerOnStartup. onPause disconnects the monitor and clears resumed, so a launch that finishes
 * while the screen is in the background does nothing.
 */
package com.zaldalin.fac;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zaldalin.fac.connect.LCCRegisterOnStartupActivity;
import com.zaldalin.fac.sidemenu.SideMenuContainerActivity;
import com.zaldalin.fac.utils.ListenerRegistry;
import com.zaldalin.fac.utils.analytics.AnalyticsTrackers;
import com.zaldalin.fac.utils.location.ConnectivityMonitor;
import com.zaldalin.fac.utils.device.ScreenOrientation;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

public class SplashScreen extends BaseTargetActivity {

	private final String actionKey = "action";
	private final String searchTextKey = "searchtext";
	private final String searchKey = "search";

	private final String resultKey = "result";

    private ConnectivityMonitor connectivityMonitor;

    /**
     * Set by LaunchRunnable from a customer-registration URL, then forwarded as an extra by
     * launchNextScreen.
     */
    String customerRegistrationResult = null;

	private boolean resumed = false;
    /**
     * Read once in onCreate. LaunchRunnable clears it after it has used the startup launch.
     */
    boolean registerOnStartup = false;

    protected String logTag = "SplashScreen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        connectivityMonitor = ConnectivityMonitor.getInstance(this);

        AnalyticsTrackers.getInstance(getApplicationContext());
        setContentView(R.layout.splash_screen);

        ScreenOrientation.lockPortraitIfNotTablet(this);

        // The upgrade runs on its own thread, alongside the rest of onCreate and the later launch
        // decision.
        new Thread(new InitTask(this)).start();

        registerOnStartup = ListenerRegistry.getInstance().isRegisterOnStartup();

    }

    @Override
    protected void onPause() {

        // Paired with connect() in onResume so the monitor only runs while this screen is in the
        // foreground.
        connectivityMonitor.disconnect();

        // Clearing this before the pause completes makes launchNextScreen ignore a LaunchRunnable
        // that finishes while the screen is not in the foreground.
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent iIntent = new Intent("InternalConnectivityAction");
        this.sendBroadcast(iIntent);

        Intent mainActivityIntent = getIntent();
        final String action = mainActivityIntent.getAction();
        final Intent intent = mainActivityIntent;
        final String scheme = intent.getScheme();

        resumed = true;

        connectivityMonitor.connect();

        // Any status other than SUCCESS shows the error dialog and starts no launch, so the splash
        // stays until a later resume passes the check.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if(status == ConnectionResult.SUCCESS)
        {
            new Thread(new LaunchRunnable(this, action, scheme, intent)).start();
        }
        else
        {
            Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(status, this, 1234);
            // The error dialog can't be dismissed by cancelling it.
            errorDialog.setCancelable(false);
            errorDialog.show();
        }
    }

    void launchNextScreen(boolean registerScreen, String searchTerm) {
		// When not resumed, nothing is started and the splash stays open.
		if (resumed) {
			final Intent next;
			
			// Find start or register
            if(registerScreen){
                Log.d(logTag, "Setting up RegisterActivity Intent");
                next = new Intent(this, LCCRegisterOnStartupActivity.class);
            } else {                
                Log.d(logTag, "Setting up SideMenuContainerActivity Intent");
                next = new Intent(this, SideMenuContainerActivity.class);
            }
			
			// Carries the launching intent's action and extras forward, so the next screen sees
			// the same launch request.
			next.setAction(getIntent().getAction());
			if (getIntent().getExtras() != null)
				next.putExtras(getIntent().getExtras());
			// NEW_TASK with CLEAR_TOP starts the next screen at the top of a task, and finish()
			// then takes the splash out of the back stack.
			next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			next.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			if(searchTerm != null && !searchTerm.isEmpty()){
				next.putExtra("SearchTerm", searchTerm);
			}
			
			// The result is added only when it is non-empty. An absent or empty "result" parameter
			// adds no extra.
			if(customerRegistrationResult != null && !customerRegistrationResult.isEmpty()){
				next.putExtra("customer_registration_result", customerRegistrationResult);
			}

			startActivity(next);
			finish();
			
		}
	}

}
