/*
 * Runs on its own thread, started by HotspotCenterRunnable, to find which cluster holds the
 * selected hotspot and which marker goes with it. It then posts UI work back:
 * ClusterMarkerSelectRunnable when a hotspot is selected, ClusterFallbackRunnable when none is.
 * Nothing is posted when the cluster list is null or the marker lookup throws.
 */
package com.zaldalin.fac.finder.maps.views;

import android.util.Log;

import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

class ClusterSearchRunnable implements Runnable
{
    final HotspotCenterRunnable owner;

    ClusterSearchRunnable(HotspotCenterRunnable owner)
    {
        this.owner = owner;
    }

    public void run()
    {
        ArrayList<com.b.a.c> clusters = owner.fragment.clusterManager.e();
        if (clusters == null)
        {
            Log.d("Google Maps", "clusters = null");
        }
        else
        {
            // Determine the index of the currently selected hotspot
            HSFHotspot selectedHotspot = FinderResults.getInstance().getSelectedHotspot();
            if (selectedHotspot != null)
            {
                long hotspotId = selectedHotspot.getUID();
                com.b.a.c selectedCluster = null;
                int clusterIndex = 0;
                // The label lets a match in the inner loop leave both loops at once. clusterIndex
                // grows only for clusters passed without a match, so a hit in the third cluster
                // leaves it at 2, and no hit leaves it equal to the cluster count.
                clustersearch:
                for (com.b.a.c cluster : clusters)
                {
                    for (int j = 0; j < cluster.e(); ++j)
                    {
                        // Each item's d() is cast to Long and unboxed so it can be compared with
                        // the hotspot UID.
                        if (((Long) cluster.a(j).d()) == hotspotId)
                        {
                            selectedCluster = cluster;
                            break clustersearch;
                        }
                    }
                    ++clusterIndex;
                }


                // The index is out of range when no cluster holds the hotspot
                Marker marker;
                try
                {
                    // clusterIndex is used as a position in clusterManager.d(), so the marker
                    // chosen depends on that list lining up with the cluster list from e().
                    marker = (Marker) owner.fragment.clusterManager.d().get(clusterIndex);
                }
                catch (Exception e)
                {
                    e.printStackTrace();

                    return;
                }


                // Marker selection is posted to the UI thread rather than done on this background
                // thread.
                owner.fragment.getActivity().runOnUiThread(new ClusterMarkerSelectRunnable(this, marker, selectedCluster));
            }
            else
            {
                owner.fragment.getActivity().runOnUiThread(new ClusterFallbackRunnable(this));
            }
        }
    }
}
