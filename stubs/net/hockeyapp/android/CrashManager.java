// Stand-in for the crash reporter's registration. No crash service is reached: register() only
// remembers the app id and logs uncaught exceptions before handing them on.
package net.hockeyapp.android;

import android.content.Context;
import android.util.Log;

public final class CrashManager {
    private static String appId;

    private CrashManager() {
    }

    /**
     * crashListener is ignored here, whereas the HockeySDK consults its listener before sending
     * stored crash reports.
     */
    public static synchronized void register(Context context, String id, g crashListener) {
        appId = id;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        if (previous instanceof CrashLogger) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogger(previous));
    }

    static final class CrashLogger implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler next;

        CrashLogger(Thread.UncaughtExceptionHandler next) {
            this.next = next;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable error) {
            Log.e("CrashManager", "crash in app " + appId, error);
            if (next != null) {
                next.uncaughtException(thread, error);
            }
        }
    }
}
