/*
 * Runs the fragment's camera-change search only while loadingFlag is false. MapTouchLayout sets
 * that flag during a touch, and TouchUpCheck clears it.
 */
package com.zaldalin.fac.finder.maps.views;

class DeferredMapRefresh implements Runnable
{
    final UiThreadTimerTask holder;

    DeferredMapRefresh(UiThreadTimerTask holder)
    {
        this.holder = holder;
    }

    public void run()
    {
        if (!holder.fragment.loadingFlag)
        {
            holder.fragment.onCameraChangedCheckAndSearch();
        }
    }
}
