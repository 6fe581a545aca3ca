/*
 * Hands out a new HotspotMarkerText, which holds no state, on each call.
 */
package com.zaldalin.fac.finder.details;

public class HotspotMarkerTextFactory {

	public static HotspotMarkerText create() {
		return new HotspotMarkerText();
	}
}
