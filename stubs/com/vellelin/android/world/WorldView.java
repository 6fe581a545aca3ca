// Stand-in for the augmented-reality library behind com.vellelin.android.world (not served by a
// public registry). Draws plainly: no camera, no sensors; objects are placed by bearing and distance.
package com.vellelin.android.world;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Plain view of a world: north up, the user at the centre, each object within the distance range
 * drawn at its bearing and distance with its name; an optional radar ring.
 */
public class WorldView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private World world;
    private double maxDistance = 1000;
    private boolean radar = true;

    public WorldView(Context context) {
        super(context);
        paint.setTextSize(28);
    }

    public void setWorld(World world) {
        this.world = world;
        invalidate();
    }

    public void setMaxDistance(double metres) {
        maxDistance = metres;
        invalidate();
    }

    public void setRadarVisible(boolean visible) {
        radar = visible;
        invalidate();
    }

    /** The objects within the distance range. */
    public int getVisibleCount() {
        int count = 0;
        if (world != null) {
            for (GeoObject o : world.getGeoObjects()) {
                if (o.getDistanceFromUser(world.getLatitude(), world.getLongitude()) <= maxDistance) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(30, 30, 40));
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        if (radar) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.GREEN);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (world == null) {
            return;
        }
        for (GeoObject o : world.getGeoObjects()) {
            double d = o.getDistanceFromUser(world.getLatitude(), world.getLongitude());
            if (d > maxDistance) {
                continue;
            }
            double b = Math.toRadians(o.getBearingFromUser(world.getLatitude(), world.getLongitude()));
            float x = cx + (float) (Math.sin(b) * d / maxDistance * r);
            float y = cy - (float) (Math.cos(b) * d / maxDistance * r);
            paint.setColor(Color.YELLOW);
            canvas.drawCircle(x, y, 10, paint);
            if (o.getName() != null) {
                paint.setColor(Color.WHITE);
                canvas.drawText(o.getName(), x + 14, y, paint);
            }
        }
    }
}
