package com.zaldalin.fac.finder.details;

import android.content.Context;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.utils.lookup.SiteTypeNames;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;

/**
 * The title and snippet of a hotspot's marker: its name and its site type, as on the finder map.
 */
public class HotspotMarkerText {

	public String getTitle(HSFHotspot hotspot) {
		return hotspot.getName();
	}

	public String getSnippet(HSFHotspot hotspot, Context context, BaseActivity activity) {
		// The snippet names the site type, while the pin icon follows the category.
		return SiteTypeNames.getSiteTypeName(hotspot.getTypeUID(), context, activity);
	}
}
