/*
 * Measures distances in metres, from two Location objects or two LatLng points, and wraps each in
 * a DistanceFormatter set to the unit system stored in settings; the static converters turn metres
 * into yards, miles or kilometres.
 */
package com.zaldalin.fac.finder;

import android.content.Context;
import android.location.Location;

import com.zaldalin.fac.finder.display.DistanceFormatter;
import com.zaldalin.fac.settings.SettingsManager;
import com.google.android.gms.maps.model.LatLng;

/**
 * Distances between two points, in metres, ready to be shown in the user's unit system.
 */
public class DistanceCalculator {

	private static final float YARDS_PER_METER = 1.0936133f;
	private static final float METERS_PER_MILE = 1609.344f;

	public static DistanceFormatter calculate(Location hotspot, Location user, Context context) {
		DistanceFormatter formatter = new DistanceFormatter();
		// Both points must be non-null here; unlike calculateDistance, this method has no null
		// check.
		formatter.setDistance(user.distanceTo(hotspot));
		formatter.setUnitSystem(SettingsManager.getInstance(context).getUnits());
		return formatter;
	}

	/**
	 * Null when either point is missing.
	 */
	public static DistanceFormatter calculateDistance(LatLng from, LatLng to, Context context) {
		if (from == null || to == null) {
			return null;
		}
		float[] result = new float[1];
		// distanceBetween writes the metres into result[0]; one element is enough since no
		// bearings are asked for.
		Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
		DistanceFormatter formatter = new DistanceFormatter();
		formatter.setDistance(result[0]);
		formatter.setUnitSystem(SettingsManager.getInstance(context).getUnits());
		return formatter;
	}

	public static float metersToYards(float meters) {
		return meters * YARDS_PER_METER;
	}

	public static float metersToMiles(float meters) {
		// For example, 3218.688 metres gives 2 miles.
		return meters / METERS_PER_MILE;
	}

	public static float metersToKilometers(float meters) {
		return meters / 1000f;
	}
}
