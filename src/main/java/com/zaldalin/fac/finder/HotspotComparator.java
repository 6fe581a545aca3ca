package com.zaldalin.fac.finder;

import android.content.Context;
import android.location.Location;

import com.zaldalin.fac.utils.location.ConnectivityMonitor;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

import java.util.Comparator;

/**
 * Nearest hotspot first, from the best known location; by name when no location is known or the
 * distances are equal.
 */
class HotspotComparator implements Comparator<HSFHotspot> {

	private final Location from;

	HotspotComparator(Context context) {
		// The location is read once, at construction. A comparator kept across moves keeps sorting
		// from the old place.
		from = ConnectivityMonitor.getInstance(context).getBestLocation();
	}

	@Override
	public int compare(HSFHotspot a, HSFHotspot b) {
		// Distance decides only when the location and both coordinates exist. Otherwise, and on
		// equal distances, the names decide.
		if (from != null && a.getCoordinate() != null && b.getCoordinate() != null) {
			int byDistance = Float.compare(from.distanceTo(a.getCoordinate()), from.distanceTo(b.getCoordinate()));
			if (byDistance != 0) {
				return byDistance;
			}
		}
		// A null name sorts as empty, before every other name.
		String nameA = a.getName() != null ? a.getName() : "";
		String nameB = b.getName() != null ? b.getName() : "";
		return nameA.compareToIgnoreCase(nameB);
	}
}
