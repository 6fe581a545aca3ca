/*
 * Application entry point that creates the listener registry and cancels any pending toast as soon
 * as the process starts.
 */
package com.zaldalin.fac;

import android.app.Application;

import com.zaldalin.fac.utils.ListenerRegistry;
import com.zaldalin.fac.utils.Toaster;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        ListenerRegistry.getInstance(this);

        Toaster.getInstance().cancel();
    }

}
