package com.zaldalin.fac.finder.details;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.maps.MapFactory;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

/**
 * The pin of a hotspot, as the brand's map renderer draws its category.
 */
public class MarkerIconProvider {

	public static int getIconResource(HSFHotspot hotspot, BaseActivity activity) {
		// The pin follows the category UID, unlike the marker snippet, which names the site type.
		return MapFactory.getInstance().createRenderer(activity).getCategoryIcon(hotspot.getCategoryUID());
	}
}
