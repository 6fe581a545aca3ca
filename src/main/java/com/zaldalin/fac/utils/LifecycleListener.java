package com.zaldalin.fac.utils;

/**
 * Told when the app as a whole comes to the foreground (onStart) or leaves it (onStop).
 */
public interface LifecycleListener {

    /**
     * Called once when the count of started activities goes from zero to one.
     */
    void onStart();

    /**
     * Called once when that count drops back to zero.
     */
    void onStop();
}
