package com.zaldalin.fac.finder.augmentedreality;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The camera view needs a camera, a compass and an accelerometer.
 */
public class AugmentedRealityChecker {

    public static boolean isAvailable(Context context) {
        PackageManager pm = context.getPackageManager();
        // All three are needed: the camera for the picture, the compass for the bearing, the
        // accelerometer for the tilt.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA)
                && pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)
                && pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
    }
}
