// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            CameraPosition apply(GoogleMap map) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(GoogleMap map) {
                CameraPosition c = map.getCameraPosition();
                return new CameraPosition(target, zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            CameraPosition apply(GoogleMap map) {
                CameraPosition c = map.getCameraPosition();
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(GoogleMap map) {
                CameraPosition c = map.getCameraPosition();
                return new CameraPosition(c.target, zoom, c.tilt, c.bearing);
            }
        };
    }

    /** The largest zoom at which the bounds, less padding, fit the map view. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            CameraPosition apply(GoogleMap map) {
                double dx = GoogleMap.worldX(bounds.northeast.longitude, 0) - GoogleMap.worldX(bounds.southwest.longitude, 0);
                if (dx < 0) {
                    dx += 256;
                }
                double dy = GoogleMap.worldY(bounds.southwest.latitude, 0) - GoogleMap.worldY(bounds.northeast.latitude, 0);
                // Uses the size last set on the map, which is 512 by 512 before layout. The real
                // factory throws IllegalStateException when the map has not been laid out.
                double w = Math.max(1, map.width - 2 * padding);
                double h = Math.max(1, map.height - 2 * padding);
                double zx = dx > 0 ? Math.log(w / dx) / Math.log(2) : GoogleMap.MAX_ZOOM;
                double zy = dy > 0 ? Math.log(h / dy) / Math.log(2) : GoogleMap.MAX_ZOOM;
                CameraPosition c = map.getCameraPosition();
                // The current tilt and bearing are kept, where the real update gives a bearing of
                // 0 and a tilt of 0.
                return new CameraPosition(bounds.c(), (float) Math.min(zx, zy), c.tilt, c.bearing);
            }
        };
    }

    /** zoomTo */
    public static CameraUpdate a(float zoom) {
        return zoomTo(zoom);
    }

    /** newLatLng */
    public static CameraUpdate a(LatLng target) {
        return newLatLng(target);
    }

    /** newLatLngZoom */
    public static CameraUpdate a(LatLng target, float zoom) {
        return newLatLngZoom(target, zoom);
    }

    /** newLatLngBounds */
    public static CameraUpdate a(LatLngBounds bounds, int padding) {
        return newLatLngBounds(bounds, padding);
    }

    /** newCameraPosition */
    public static CameraUpdate a(CameraPosition position) {
        return newCameraPosition(position);
    }
}
