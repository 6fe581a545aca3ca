/*
 * Static shortcut that returns the shared instance from MapFactory.getInstance().
 */
package com.zaldalin.fac.finder.maps;

public class MapManagerAccessor {

	public static MapFactory getMapManager() {
		return MapFactory.getInstance();
	}

}
