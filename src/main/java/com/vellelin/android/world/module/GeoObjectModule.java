package com.vellelin.android.world.module;

import com.vellelin.android.world.GeoObject;

/**
 * Analogues to {@link VellelinObjectModule} but for {@link GeoObject}. This class add the method
 * {@link #onGeoPositionChanged(double, double, double)} so all the implementing modules can be
 * notify about the geo position change of the {@link GeoObject}
 * 
 * 
 */
public interface GeoObjectModule extends VellelinObjectModule {
    /**
     * This method will be triggered every time that the location of the GeoObject object change.
     * 
     * @param latitude The current latitude of the GeoObject.
     * @param longitude The current longitude of the GeoObject.
     * @param altitude The current altitude of the GeoObject.
     */
    public void onGeoPositionChanged(double latitude, double longitude, double altitude);

    /**
     * Get the GeoObject where this module is attached.
     */
    public GeoObject getGeoObject();
}
