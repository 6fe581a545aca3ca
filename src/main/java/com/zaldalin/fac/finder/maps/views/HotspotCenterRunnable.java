package com.zaldalin.fac.finder.maps.views;

import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Checks whether the selected hotspot is near the centre of the view: if not it reloads results
 * there, otherwise it finds the hotspot's cluster.
 */
class HotspotCenterRunnable implements Runnable
{
    final GoogleMapFragment fragment;

    HotspotCenterRunnable(GoogleMapFragment fragment)
    {
        this.fragment = fragment;
    }

    public void run()
    {
        // Determine if a Hotspot has been selected
        HSFHotspot selectedHotspot = FinderResults.getInstance().getSelectedHotspot();
        // No selection resets the cluster manager and ends here.
        if (selectedHotspot == null)
        {
            // No hotspot selected - clean up state and exit
            if (fragment.clusterManager != null)
            {
                fragment.clusterManager.a(Boolean.valueOf(false));
                fragment.clusterManager.b();
            }
        }
        // If here there must be a hotspot selected
        else
        {
            // If results are pending skip the bounds check
            if (!fragment.resultsPending)
            {
                // Determine if the map view contains the hotspot
                LatLngBounds mapBounds = fragment.googleMap.f().a().e;

                // Create a search area half the size of the visible area around the center
                LatLng centerMapCoordinate = fragment.getCenter();

                // Create the new bounds area
                double currentSouthWestLatDistance = mapBounds.a.a - centerMapCoordinate.a;
                double currentSouthWestLongDistance = mapBounds.a.b - centerMapCoordinate.b;
                double newSouthWestLat = centerMapCoordinate.a + (currentSouthWestLatDistance / 2f);
                double newSouthWestLong = centerMapCoordinate.b + (currentSouthWestLongDistance / 2f);
                LatLng newSouthWestCorner = new LatLng(newSouthWestLat, newSouthWestLong);

                double currentNorthEastLatDistance = mapBounds.b.a - centerMapCoordinate.a;
                double currentNorthEastLongDistance = mapBounds.b.b - centerMapCoordinate.b;
                double newNorthEastLat = centerMapCoordinate.a + (currentNorthEastLatDistance / 2f);
                double newNorthEastLong = centerMapCoordinate.b + (currentNorthEastLongDistance / 2f);
                LatLng newNorthEastCorner = new LatLng(newNorthEastLat, newNorthEastLong);
                LatLngBounds newMapBounds = new LatLngBounds(newSouthWestCorner, newNorthEastCorner);

                LatLng hotspotCoordinate = new LatLng(selectedHotspot.getCoordinate().getLatitude(),
                        selectedHotspot.getCoordinate().getLongitude());

                // A hotspot outside the inner area triggers a reload at its coordinate instead of
                // a cluster search.
                if (!newMapBounds.a(hotspotCoordinate))
                {
                    // If not contained must reload results
                    fragment.clusterManager.a(Boolean.valueOf(true));
                    // Set before the location notification that follows.
                    fragment.suppressSearch = true;

                    fragment.clusterManager.a(false);
                    fragment.notifyLocationOnUiThread(selectedHotspot.getCoordinate());

                    // Return early
                    return;
                }
            }

            // Determine the correct marker and cluster
            Runnable selectHotspotCluster = new ClusterSearchRunnable(this);
            Thread selectHotspotClusterThread = new Thread(selectHotspotCluster);

            // The cluster search runs on a new thread; UI work is posted back from it.
            selectHotspotClusterThread.start();
        }
    }
}
