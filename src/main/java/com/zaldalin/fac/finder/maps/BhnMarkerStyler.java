/*
 * Marker renderer that replaces the base class's single-hotspot pin with a category pin, where
 * category "5" gets a partner pin. In a(), when ci.e() exceeds 1 the marker gets a count-based
 * icon, a plural count title and a snippet giving half of a computed distance. Otherwise the uid
 * from ci.a(0).d() is looked up in FinderResults, and the hotspot's name and site type name become
 * the title and snippet. A missing hotspot gets a fallback icon and the n_a title. The resulting
 * icon, the title and any non-blank snippet are then applied to the MarkerOptions.
 */
package com.zaldalin.fac.finder.maps;

import android.content.Context;
import android.content.res.Resources;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.DistanceCalculator;
import com.zaldalin.fac.finder.display.DistanceFormatter;
import com.zaldalin.fac.utils.lookup.SiteTypeNames;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

public class BhnMarkerStyler extends HotspotClusterRenderer {
	
	public BhnMarkerStyler(BaseActivity activity) {
		super(activity);
	}

	@Override
	public int getCategoryIcon(String categoryId)	{
		// Only the exact string "5" selects the partner pin, and every other id gets the standard
		// pin; a null id throws from equals.
		return categoryId.equals("5")? R.drawable.map_icon_partner: R.drawable.map_icon;
	}
	
	@Override
	public void a(MarkerOptions mko, com.b.a.c ci) {
		Context context = contextRef.get();
		// The context is held weakly, so once it has been cleared this method leaves the
		// MarkerOptions untouched.
		if (context != null) {
			BitmapDescriptor bitmapDescriptor = null;
			
			Resources r = context.getResources();
			String title = null;
			String snippet = null;
			
			// A value of 1 or less from ci.e() takes the single-hotspot branch below.
			boolean dbg = ci.e() > 1;
			if (dbg) {
				title = r.getQuantityString(R.plurals.count_points, ci.e(), ci.e());
				int count = ci.e();
				// approximate radius: half of the calculated distance
				try {
					DistanceFormatter df = DistanceCalculator.calculateDistance(ci.f().b, ci.f().a, context);
					// A null or zero distance gives the "at this location" text. Otherwise the
					// distance is halved, so 4 becomes 2, and it is shown with its unit
					// abbreviation. Any exception thrown here is swallowed, which leaves snippet
					// null so that no snippet is set.
					if (df == null || df.getDistance() == 0) {
						snippet = context.getString(R.string.callout_text_at_this_location);
					} else {
						df.setDistance(df.getDistance() / 2);
						snippet = context.getString(R.string.callout_text_within, df.formatWithAbbreviation(context));
					}
				} catch (Exception ignore) {};

				int mapIconResource = R.drawable.map_icon;
				// Thresholds are checked from the largest down and the first match wins. For
				// example, a count of 730 fails the 5000 and 1000 checks, passes the 500 check and
				// gets map_icon_500.
				if (count >= 5000)
					mapIconResource = R.drawable.map_icon_5000;
				else if (count >= 1000)
					mapIconResource = R.drawable.map_icon_1000;
				else if (count >= 500)
					mapIconResource = R.drawable.map_icon_500;
				else if (count >= 250)
					mapIconResource = R.drawable.map_icon_250;
				else if (count >= 100)
					mapIconResource = R.drawable.map_icon_100;
				else if (count >= 50)
					mapIconResource = R.drawable.map_icon_50;
				else if (count >= 25)
					mapIconResource = R.drawable.map_icon_25;
				else if (count >= 10)
					mapIconResource = R.drawable.map_icon_10;
				else if (count >= 5)
					mapIconResource = R.drawable.map_icon_5;
				else if (count >= 2)
					mapIconResource = R.drawable.map_icon_2;

				// The count icon is decoded as a mutable bitmap through the base class's loader
				// rather than passed as a resource id.
				bitmapDescriptor = BitmapDescriptorFactory.a(loadMutableBitmap(r, mapIconResource, count));
				title = r.getQuantityString(R.plurals.count_points, count, count);
			} else {
				// The cast requires d() to hold a Long. Any other type throws ClassCastException,
				// and a null throws NullPointerException on unboxing.
				long uid = (Long) ci.a(0).d();
				HSFHotspot hs = FinderResults.getInstance().findHotspotByUid(uid, context);

				if (hs != null) {
					bitmapDescriptor = BitmapDescriptorFactory.a(getCategoryIcon(hs.getCategoryUID()));
					String hotspotName = hs.getName();
					title = hotspotName;

					// Use site type name as label
					snippet = SiteTypeNames.getSiteTypeName(hs.getTypeUID(), context, activity);

				} else {
					// An unknown uid falls back to a site type icon and the n_a title, with no
					// snippet.
					bitmapDescriptor = BitmapDescriptorFactory.a(R.drawable.icon_site_type_6);
					title = context.getString(R.string.n_a);
				}
			}

			mko.a(bitmapDescriptor);

			mko.a(title);

			if (!StringUtils.isBlank(snippet)) {	// This means that there is some snippet to display
				mko.b(snippet);
			}
			mko.a(0.5f, 1.f);
		}
	}

}
