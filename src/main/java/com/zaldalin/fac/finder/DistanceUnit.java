package com.zaldalin.fac.finder;

/**
 * The unit a distance is shown in.
 */
public enum DistanceUnit {
	/**
	 * YARDS and MILES are the imperial pair; METERS and KILOMETERS are the metric one.
	 */
	YARDS,
	MILES,
	METERS,
	KILOMETERS
}
