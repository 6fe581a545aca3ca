// Stand-in for the marker-clustering library the app calls as com.b.a (not served by a public
// registry): only the members the app calls, named as the app calls them.
package com.b.a;

import android.view.animation.Interpolator;

import com.google.android.gms.maps.GoogleMap;

/** Clustering options. */
public class af {
    Interpolator interpolator;
    int transitionMs = 500;
    int pixelDistance = 100;
    int zoomPadding = 0;
    int zoomAnimationMs = 500;
    ag clusterClick = ag.ZOOM_TO_BOUNDS;
    ah clusterInfoWindowClick = ah.ZOOM_TO_BOUNDS;
    ai pointClick = ai.SHOW_INFO_WINDOW;
    aj pointInfoWindowClick = aj.HIDE_INFO_WINDOW;
    GoogleMap.OnCameraChangeListener cameraListener;
    ac chooser;
    aa infoWindowAdapter;
    w processingListener;
    ae markerClickListener;
    ad infoWindowClickListener;

    public void a(Interpolator interpolator) { this.interpolator = interpolator; }
    /** transition duration, ms */
    public void a(int ms) { transitionMs = ms; }
    /** pixel distance within which points join a cluster */
    public void b(int px) { pixelDistance = px; }
    /** padding for zooming to a cluster's bounds, px */
    public void c(int px) { zoomPadding = px; }
    /** duration of zooming to a cluster's bounds, ms */
    public void d(int ms) { zoomAnimationMs = ms; }
    public void a(ag behaviour) { clusterClick = behaviour; }
    public void a(ah behaviour) { clusterInfoWindowClick = behaviour; }
    public void a(ai behaviour) { pointClick = behaviour; }
    public void a(aj behaviour) { pointInfoWindowClick = behaviour; }
    public void a(GoogleMap.OnCameraChangeListener listener) { cameraListener = listener; }
    public void a(ac chooser) { this.chooser = chooser; }
    public void a(aa adapter) { infoWindowAdapter = adapter; }
    public void a(w listener) { processingListener = listener; }
    public void a(ae listener) { markerClickListener = listener; }
    public void a(ad listener) { infoWindowClickListener = listener; }
}
