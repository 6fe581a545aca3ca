// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles: the
// camera, projection, markers and overlays are kept, and the listeners the app registers are fired
// (camera changes once after the camera updates made together; taps through the plain view or the
// perform* methods).
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap implements Marker.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_HYBRID = 4;
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /** onMarkerClick: true when the tap is handled. */
        boolean a_(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** getInfoContents, asked when b gives null */
        View a(Marker marker);

        /** getInfoWindow */
        View b(Marker marker);
    }

    /**
     * Empty here, so there is no onFinish or onCancel to call. In the Maps SDK the callback has
     * both.
     */
    public interface CancelableCallback {
    }

    int width = 512;
    int height = 512;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), MIN_ZOOM, 0, 0);
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private boolean trafficEnabled;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<GroundOverlay> groundOverlays = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private Marker infoWindowMarker;
    private OnCameraChangeListener cameraListener;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    View view;

    static double worldX(double lng, float zoom) {
        return (lng + 180) / 360 * 256 * Math.pow(2, zoom);
    }

    static double worldY(double lat, float zoom) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, lat))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * 256 * Math.pow(2, zoom);
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = 256 * Math.pow(2, zoom);
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(lat, x / size * 360 - 180);
    }

    void setSize(int w, int h) {
        if (w > 0 && h > 0) {
            width = w;
            height = h;
        }
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** getCameraPosition */
    public CameraPosition b() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    /** getProjection */
    public Projection f() {
        return getProjection();
    }

    /** moveCamera */
    public void a(CameraUpdate update) {
        CameraPosition next = update.apply(this);
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, next.zoom));
        camera = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
        redraw();
        // camera updates made together are reported once, at the final position, as the map does
        handler.removeCallbacks(cameraChanged);
        handler.post(cameraChanged);
    }

    private final Runnable cameraChanged = new Runnable() {
        public void run() {
            if (cameraListener != null) {
                cameraListener.onCameraChange(camera);
            }
        }
    };

    /** animateCamera */
    public void b(CameraUpdate update) {
        // No animation: the camera jumps as moveCamera does.
        a(update);
    }

    /** animateCamera(update, durationMs, callback) */
    public void a(CameraUpdate update, int durationMs, CancelableCallback callback) {
        // Moves at once. The duration and callback are ignored, where the real map animates over
        // durationMs and then calls the callback.
        a(update);
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /** setOnMapClickListener */
    public void a(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** setOnMarkerClickListener */
    public void a(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** setInfoWindowAdapter */
    public void a(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** addMarker */
    public Marker a(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        redraw();
        return marker;
    }

    /** addGroundOverlay */
    public GroundOverlay a(GroundOverlayOptions options) {
        GroundOverlay overlay = new GroundOverlay(options, groundOverlays);
        // Kept in the list but never drawn, and no redraw is asked for.
        groundOverlays.add(overlay);
        return overlay;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays);
        tileOverlays.add(overlay);
        return overlay;
    }

    /** getMapType */
    public int d() {
        return mapType;
    }

    /** setMapType */
    public void a(int type) {
        mapType = type;
        redraw();
    }

    /** setMyLocationEnabled */
    public void a(boolean enabled) {
        // Only stored: no location dot or button is drawn, unlike the real map.
        myLocationEnabled = enabled;
    }

    /** setTrafficEnabled */
    public void b(boolean enabled) {
        // Only stored, and no traffic layer is drawn.
        trafficEnabled = enabled;
    }

    /** getUiSettings */
    public UiSettings e() {
        return uiSettings;
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<GroundOverlay> getGroundOverlays() {
        return new ArrayList<>(groundOverlays);
    }

    public List<TileOverlay> getTileOverlays() {
        return new ArrayList<>(tileOverlays);
    }

    public Marker getInfoWindowMarker() {
        return infoWindowMarker;
    }

    /** The view the info-window adapter gives for the shown marker, or null. */
    public View getInfoWindowView() {
        if (infoWindowMarker == null || infoWindowAdapter == null) {
            return null;
        }
        View v = infoWindowAdapter.b(infoWindowMarker);
        return v != null ? v : infoWindowAdapter.a(infoWindowMarker);
    }

    @Override
    public void onMarkerChanged(Marker marker, boolean showInfoWindow, boolean removed) {
        if (removed) {
            markers.remove(marker);
        }
        if (showInfoWindow) {
            infoWindowMarker = marker;
        } else if (infoWindowMarker == marker) {
            infoWindowMarker = null;
        }
        redraw();
    }

    /** A tap on a marker: the listener first; unless it handles the tap, the info window opens. */
    public void performMarkerClick(Marker marker) {
        if (markerClickListener == null || !markerClickListener.a_(marker)) {
            // Only the info window opens. When the tap is not handled, the real map also moves the
            // camera to centre the marker.
            marker.e();
        }
    }

    public void performInfoWindowClick() {
        if (infoWindowMarker != null && infoWindowClickListener != null) {
            infoWindowClickListener.onInfoWindowClick(infoWindowMarker);
        }
    }

    /** A tap on the map away from markers closes the info window. */
    public void performMapClick(LatLng point) {
        infoWindowMarker = null;
        redraw();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    private void redraw() {
        if (view != null) {
            view.postInvalidate();
        }
    }
}
