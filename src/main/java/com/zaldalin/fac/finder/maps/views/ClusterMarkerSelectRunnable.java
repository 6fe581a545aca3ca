/*
 * Runs on the UI thread after ClusterSearchRunnable has found a marker and cluster. It calls
 * clusterManager.a(true), then enables clustering on the fragment, then passes the marker and
 * cluster to clusterManager.a, in that order.
 */
package com.zaldalin.fac.finder.maps.views;

import com.google.android.gms.maps.model.Marker;

class ClusterMarkerSelectRunnable implements Runnable
{
    final ClusterSearchRunnable parent;
    final Marker marker;
    final com.b.a.c cluster;

    ClusterMarkerSelectRunnable(ClusterSearchRunnable parent, Marker marker, com.b.a.c cluster)
    {
        this.parent = parent;
        this.marker = marker;
        this.cluster = cluster;
    }

    public void run()
    {
        parent.owner.fragment.clusterManager.a(Boolean.valueOf(true));

        parent.owner.fragment.setClusteringEnabled(true);

        parent.owner.fragment.clusterManager.a(marker, cluster);
    }
}
