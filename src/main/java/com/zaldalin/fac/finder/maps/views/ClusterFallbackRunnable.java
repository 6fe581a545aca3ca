/*
 * Posted to the UI thread by ClusterSearchRunnable when no hotspot is selected; it reaches
 * clusterManager.b() through that runnable's owner chain.
 */
package com.zaldalin.fac.finder.maps.views;

class ClusterFallbackRunnable implements Runnable
{
    final ClusterSearchRunnable owner;

    ClusterFallbackRunnable(ClusterSearchRunnable owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        owner.owner.fragment.clusterManager.b();
    }
}
