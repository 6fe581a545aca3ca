// Stand-in for the Google Maps Android SDK (com.google.android.gms.maps, not served by a public
// registry): only the members the app calls, named as the app calls them. Draws no tiles: the
// camera, projection, markers and overlays are kept, and the listeners the app registers are fired
// (camera changes after each camera update; taps through the plain view or the perform* methods).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/** Plain drawing of the map: a background by map type, a dot per marker, the open info window's title. */
final class PlainMapView extends View {
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;
    private boolean dragged;

    PlainMapView(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        map.view = this;
        paint.setTextSize(28);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        map.setSize(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.d() == GoogleMap.MAP_TYPE_NORMAL ? Color.rgb(232, 229, 216) : Color.rgb(70, 90, 70));
        Projection projection = map.getProjection();
        for (Marker marker : map.getMarkers()) {
            Point p = projection.toScreenLocation(marker.b());
            paint.setColor(marker == map.getInfoWindowMarker() ? Color.rgb(220, 60, 30) : Color.rgb(20, 90, 200));
            canvas.drawCircle(p.x, p.y, 12, paint);
        }
        Marker shown = map.getInfoWindowMarker();
        if (shown != null && shown.c() != null) {
            Point p = projection.toScreenLocation(shown.b());
            paint.setColor(Color.BLACK);
            canvas.drawText(shown.c(), p.x + 16, p.y - 16, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragged = false;
                return true;
            // UiSettings is not read, so these gestures always work. The camera moves only on
            // release and there is no pinch zoom, while the Maps SDK pans as the finger moves.
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) + Math.abs(ev.getY() - downY) > 10) {
                    dragged = true;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    Projection projection = map.getProjection();
                    Point c = new Point((int) (getWidth() / 2 - (ev.getX() - downX)), (int) (getHeight() / 2 - (ev.getY() - downY)));
                    map.a(CameraUpdateFactory.newLatLng(projection.fromScreenLocation(c)));
                } else {
                    tap(ev.getX(), ev.getY());
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void tap(float x, float y) {
        Projection projection = map.getProjection();
        Marker shown = map.getInfoWindowMarker();
        if (shown != null) {
            Point p = projection.toScreenLocation(shown.b());
            if (x > p.x && y < p.y && y > p.y - 60) {
                map.performInfoWindowClick();
                return;
            }
        }
        for (Marker marker : map.getMarkers()) {
            Point p = projection.toScreenLocation(marker.b());
            if (Math.hypot(p.x - x, p.y - y) < 24) {
                map.performMarkerClick(marker);
                return;
            }
        }
        map.performMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
    }
}
