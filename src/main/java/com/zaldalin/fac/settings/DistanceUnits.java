/*
 * Unit systems; UserSettingsStore saves the chosen one by ordinal, so order matters.
 */
package com.zaldalin.fac.settings;

public enum DistanceUnits {
	IMPERIAL, METRIC
}
