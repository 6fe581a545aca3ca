/*
 * Decides which screen the splash opens next, and with what, from the launching intent's action
 * and scheme. It runs on a thread started by SplashScreen.onResume. Direct launches and relaunches
 * go on at once, and so does a startup launch that still has the register-on-startup flag. Every
 * other route waits about two seconds first. A VIEW intent whose scheme is one of two configured
 * URL schemes supplies query parameters: a search term, or a customer-registration result that is
 * stored on the screen.
 */
package com.zaldalin.fac;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zaldalin.fac.connect.ConnectActions;
import com.cablevision.optimum.hsf.R;

class LaunchRunnable implements Runnable {

    final SplashScreen screen;

    final String action;

    final String scheme;

    final Intent intent;

    LaunchRunnable(SplashScreen screen, String action, String scheme, Intent intent)
    {
        this.screen = screen;

        // A launch without action or data takes the plain route.
        this.action = action != null ? action : "";

        this.scheme = scheme != null ? scheme : "";

        this.intent = intent;
    }

    @Override
    public void run() {

        // Direct launch and relaunch skip the delay and always open the find screen, without a
        // search term.
        if (action.equalsIgnoreCase(ConnectActions.DIRECT_LAUNCH_ACTION) || action.equalsIgnoreCase(ConnectActions.DIRECT_RELAUNCH_ACTION)) {
            screen.launchNextScreen(false, null);
        }
        else if (action.equalsIgnoreCase(ConnectActions.STARTUP_LAUNCH_ACTION) && screen.registerOnStartup) {
            screen.launchNextScreen(false, null);
            screen.registerOnStartup = false;
        }
        else {

            try {
                // Keeps the splash on screen for about two seconds. If the sleep is interrupted,
                // the code logs it and goes on at once.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.d(screen.logTag, "Exception on Thread.sleep");
            }

            // When true, launchNextScreen opens the register-on-startup screen instead of the find
            // screen.
            boolean isStartOrRegister =
                    (AppSettings.getRegisterMode() == RegisterMode.REGISTER_ON_STARTUP);

            if (action.equalsIgnoreCase("android.intent.action.VIEW") &&
                    scheme.equalsIgnoreCase(screen.getString(R.string.url_search_scheme))) {

                Uri uri = intent.getData();
                String act = uri.getQueryParameter("action");
                String searchTerm = uri.getQueryParameter("searchtext");

                // The search term is passed on only when action is "search" (case-insensitive) and
                // searchtext is non-empty. For example, ?action=search&searchtext=abc passes
                // "abc", while ?action=search&searchtext= passes null.
                if(act != null && act.equalsIgnoreCase("search")){
                    if(searchTerm != null && !searchTerm.isEmpty()){
                        screen.launchNextScreen(isStartOrRegister, searchTerm);
                    }else{
                        screen.launchNextScreen(isStartOrRegister, null);
                    }
                }
                else{
                    screen.launchNextScreen(isStartOrRegister, null);
                }
            } else if (action.equalsIgnoreCase("android.intent.action.VIEW") &&
                    scheme.equalsIgnoreCase(screen.getString(R.string.url_customer_registration_scheme))) {

                Uri uri = intent.getData();
                // This is stored before launchNextScreen runs, because that method reads the field
                // to add the result as an extra.
                screen.customerRegistrationResult = uri.getQueryParameter("result");
                screen.launchNextScreen(isStartOrRegister, null);
            }
            else {
                screen.launchNextScreen(isStartOrRegister, null);
            }
        }
    }

}
