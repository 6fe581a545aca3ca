// Stand-in for the crash reporter's listener class, named as the app calls it (net.hockeyapp.android.g
// with two boolean callbacks a() and b()). HockeySDK 3.5.0 on Maven Central has five boolean
// callbacks on its CrashManagerListener, so the two meant here can't be matched with confidence.
package net.hockeyapp.android;

public abstract class g {

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }
}
