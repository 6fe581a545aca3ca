// Stand-in for the marker-clustering library the app calls as com.b.a (not served by a public
// registry): only the members the app calls, named as the app calls them.
package com.b.a;

import android.graphics.Point;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Cluster manager: joins points closer than the options' pixel distance on screen, shows one marker
 * per cluster (options chosen by the options' ac), re-clusters on camera changes and passes them on,
 * and routes marker and info-window taps to the options' listeners.
 */
public class s implements GoogleMap.OnCameraChangeListener, GoogleMap.OnMarkerClickListener,
        GoogleMap.OnInfoWindowClickListener, GoogleMap.InfoWindowAdapter {
    private final GoogleMap map;
    private final af options;
    private ArrayList<ab> points;
    private final ArrayList<c> clusters = new ArrayList<>();
    private final ArrayList<Marker> markers = new ArrayList<>();
    private boolean held;
    private Boolean keepInfoWindow = Boolean.FALSE;
    private float clusteredZoom = -1;

    public s(GoogleMap map, af options, ArrayList<ab> points) {
        this.map = map;
        this.options = options;
        this.points = new ArrayList<>(points);
        map.setOnCameraChangeListener(this);
        map.a((GoogleMap.OnMarkerClickListener) this);
        map.setOnInfoWindowClickListener(this);
        map.a((GoogleMap.InfoWindowAdapter) this);
        cluster();
    }

    /** replace the points */
    public void b(ArrayList<ab> points) {
        this.points = new ArrayList<>(points);
        cluster();
    }

    /** clear */
    public void a() {
        points = new ArrayList<>();
        cluster();
    }

    /** the current clusters */
    public ArrayList<c> e() {
        return clusters;
    }

    /** the current markers, index-aligned with e() */
    public List<Marker> d() {
        return markers;
    }

    /** shows the info window of a cluster's marker */
    public void a(Marker marker, c cluster) {
        if (marker != null) {
            marker.e();
        }
    }

    /** the bounds of the area last searched (null: none); the stand-in clusters every point given */
    public void a(LatLngBounds bounds) {
    }


    /** holds the clusters as they are through camera changes (true while the map is touched) */
    public void a(boolean hold) {
        held = hold;
    }

    /** keeps the open info window through re-clustering */
    public void a(Boolean keep) {
        keepInfoWindow = keep;
    }

    /** closes the open info window */
    public void b() {
        Marker shown = map.getInfoWindowMarker();
        if (shown != null) {
            shown.hideInfoWindow();
        }
    }

    /** after a marker tap: nothing more to do here */
    public void f() {
    }

    private void cluster() {
        Marker shown = map.getInfoWindowMarker();
        Object shownTag = null;
        if (shown != null && keepInfoWindow && markers.indexOf(shown) >= 0) {
            shownTag = clusters.get(markers.indexOf(shown)).a(0).d();
        }
        for (Marker m : markers) {
            m.remove();
        }
        markers.clear();
        clusters.clear();
        clusteredZoom = map.getCameraPosition().zoom;
        Projection projection = map.getProjection();
        ArrayList<Point> anchors = new ArrayList<>();
        for (ab point : points) {
            Point p = projection.toScreenLocation(point.position);
            c joined = null;
            for (int i = 0; i < clusters.size() && joined == null; i++) {
                Point a = anchors.get(i);
                if (Math.hypot(a.x - p.x, a.y - p.y) < options.pixelDistance) {
                    joined = clusters.get(i);
                }
            }
            if (joined == null) {
                joined = new c();
                clusters.add(joined);
                anchors.add(p);
            }
            joined.points.add(point);
        }
        for (c cluster : clusters) {
            MarkerOptions markerOptions = new MarkerOptions().a(cluster.a());
            if (options.chooser != null) {
                options.chooser.a(markerOptions, cluster);
            }
            Marker marker = map.a(markerOptions);
            markers.add(marker);
            if (shownTag != null && cluster.points.get(0).d().equals(shownTag)) {
                marker.e();
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        if (!held && position.zoom != clusteredZoom) {
            cluster();
        }
        if (options.cameraListener != null) {
            options.cameraListener.onCameraChange(position);
        }
    }

    private c clusterOf(Marker marker) {
        int index = markers.indexOf(marker);
        return index >= 0 ? clusters.get(index) : null;
    }

    @Override
    public boolean a_(Marker marker) {
        c cluster = clusterOf(marker);
        if (cluster != null) {
            boolean zoom = cluster.e() > 1 ? options.clusterClick == ag.ZOOM_TO_BOUNDS : false;
            boolean show = cluster.e() > 1 ? options.clusterClick == ag.SHOW_INFO_WINDOW : options.pointClick == ai.SHOW_INFO_WINDOW;
            if (zoom) {
                map.b(CameraUpdateFactory.a(cluster.f(), options.zoomPadding));
            } else if (show) {
                marker.e();
            }
            if (options.markerClickListener != null) {
                options.markerClickListener.a(marker, cluster);
            }
        }
        return true;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        c cluster = clusterOf(marker);
        if (cluster == null) {
            return;
        }
        if (options.infoWindowClickListener != null) {
            options.infoWindowClickListener.b(marker, cluster);
        }
        if (cluster.e() > 1 ? options.clusterInfoWindowClick == ah.HIDE_INFO_WINDOW : options.pointInfoWindowClick == aj.HIDE_INFO_WINDOW) {
            marker.hideInfoWindow();
        } else if (cluster.e() > 1 && options.clusterInfoWindowClick == ah.ZOOM_TO_BOUNDS) {
            map.b(CameraUpdateFactory.a(cluster.f(), options.zoomPadding));
        }
    }

    @Override
    public View a(Marker marker) {
        return options.infoWindowAdapter == null ? null : options.infoWindowAdapter.a(marker, clusterOf(marker));
    }

    @Override
    public View b(Marker marker) {
        return options.infoWindowAdapter == null ? null : options.infoWindowAdapter.b(marker, clusterOf(marker));
    }
}
