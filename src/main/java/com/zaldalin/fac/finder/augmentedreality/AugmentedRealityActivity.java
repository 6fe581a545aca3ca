package com.zaldalin.fac.finder.augmentedreality;

import android.os.Bundle;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.vellelin.android.world.GeoObject;
import com.vellelin.android.world.World;
import com.vellelin.android.world.WorldView;

/**
 * Camera view of the hotspots around the user: the pending near-me results placed by bearing and
 * distance from the position passed as the extras "lat" and "long", within the AR range set by the
 * user, with the radar when the user shows it.
 */
public class AugmentedRealityActivity extends BaseActivity {

    World world;
    WorldView worldView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        world = new World();
        // Missing extras default to 0, 0, which puts the user at the origin of latitude and
        // longitude.
        world.setGeoPosition(getIntent().getDoubleExtra("lat", 0), getIntent().getDoubleExtra("long", 0));
        // With no pending result set the view opens with no hotspots in it.
        HSFResultSet results = FinderResults.getInstance().getPendingResultSet();
        if (results != null && results.getResults() != null) {
            for (HSFHotspot hotspot : results.getResults()) {
                // Each object is named by the hotspot's UID, so the world holds one object per
                // hotspot.
                GeoObject object = new GeoObject(hotspot.getUID());
                object.setName(hotspot.getName());
                // Every hotspot needs a coordinate. A hotspot without one throws
                // NullPointerException here.
                object.setGeoPosition(hotspot.getCoordinate().getLatitude(), hotspot.getCoordinate().getLongitude());
                world.addGeoObject(object);
            }
        }

        SettingsManager settings = SettingsManager.getInstance(this);
        worldView = new WorldView(this);
        // The range and the radar are read from the settings once, when the screen is created.
        worldView.setMaxDistance(settings.getArRange());
        worldView.setRadarVisible(settings.isShowArRadar());
        worldView.setWorld(world);
        setContentView(worldView);
    }
}
