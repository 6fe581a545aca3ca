package com.zaldalin.fac.finder;

import android.content.Context;

import com.cablevision.optimum.hsf.R;

/**
 * The drawable of a site type: icon_site_type_[type UID], or the general one (type 6) when the
 * type has none.
 */
public class SiteIconResolver {

	/**
	 * The flag is passed by every caller as false; the same icon set serves both.
	 */
	public static int getIconResource(String typeUID, boolean flag, Context context) {
		int id = 0;
		if (typeUID != null) {
			// getIdentifier returns 0 when no drawable has that name, and so does a null type.
			id = context.getResources().getIdentifier("icon_site_type_" + typeUID, "drawable", context.getPackageName());
		}
		return id != 0 ? id : R.drawable.icon_site_type_6;
	}
}
