/*
 * Callback asked to close a screen, optionally asking its caller to refresh.
 */
package com.zaldalin.fac.finder;

public interface ActivityFinishCallback {
    void onFinish(boolean forceRefresh);
}
