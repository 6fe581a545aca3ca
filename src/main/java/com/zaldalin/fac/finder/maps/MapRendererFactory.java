/*
 * Chooses which map key builder an activity gets, based on the brand in AppSettings: two brands
 * each get their own subclass, and every other brand gets the plain MapKeyBuilder.
 */
package com.zaldalin.fac.finder.maps;

import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.Brand;

public class MapRendererFactory {

	public static MapKeyBuilder create(BaseActivity activity)
	{

		if (AppSettings.getBrand() == Brand.COMCAST) {
			return new FeaturedMapKeyBuilder(activity);
		} else if (AppSettings.getBrand() == Brand.BHN) {
			return new PartnerMapKeyBuilder(activity);
		}
		return new MapKeyBuilder(activity);
	}
}
