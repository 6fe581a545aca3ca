/*
 * Base marker renderer, extending ac, that turns ci into marker icon, title and snippet. In a(),
 * when ci.e() exceeds 1 it picks a count-based icon from fixed thresholds, decoded as a mutable
 * bitmap. It also sets a plural count title and a snippet of half a computed distance. Otherwise
 * it looks up the uid from ci.a(0).d() in FinderResults and uses the plain pin, the hotspot name
 * and its site type name. Subclasses reuse contextRef, activity and loadMutableBitmap, and
 * override getCategoryIcon or a().
 */
package com.zaldalin.fac.finder.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.b.a.ac;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.display.DistanceFormatter;
import com.zaldalin.fac.finder.DistanceCalculator;
import com.zaldalin.fac.utils.lookup.SiteTypeNames;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.ref.WeakReference;

public class HotspotClusterRenderer extends ac
{
	/**
	 * Held weakly so that a() can return early once the context has been cleared.
	 */
	protected final WeakReference<Context> contextRef;
	protected BaseActivity activity;

	public HotspotClusterRenderer(BaseActivity activity) {
		this.contextRef = new WeakReference<Context>(activity);
		this.activity = activity;
	}

	/**
	 * This default ignores the id and always returns the plain pin; BhnMarkerStyler overrides it.
	 */
	public int getCategoryIcon(String categoryId) {
		return R.drawable.map_icon;
	}
	
    @SuppressLint("NewApi")
	protected Bitmap loadMutableBitmap(Resources r, int mapIconResource, int count) {
        // inMutable requires API level 11, which is why NewApi lint is suppressed. If decoding
        // still yields an immutable bitmap, it is copied as a mutable ARGB_8888 bitmap. A resource
        // that fails to decode gives null and throws at isMutable.
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
    	bmpFactoryOptions.inMutable = true;
    	Bitmap bitmap = BitmapFactory.decodeResource(r, mapIconResource, bmpFactoryOptions);
    	if (!bitmap.isMutable()) {
    		bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    	}
    	return bitmap;
    }

	@Override
	public void a(MarkerOptions mko, com.b.a.c ci) 
	{
		Context context = contextRef.get();
		
		// With no live context there are no resources to read, so the options are left unchanged.
		if (context == null)
			return;
		
		Resources r = context.getResources();
		// A value of 1 or less from ci.e() takes the single-hotspot branch.
		boolean dbg = ci.e() > 1;
		BitmapDescriptor bitmapDescriptor;
		String title;
		String snippet = null;
		
		if (dbg)	{
			title = r.getQuantityString(R.plurals.count_points, ci.e(), ci.e());
			int count = ci.e();
			try {
				DistanceFormatter df = DistanceCalculator.calculateDistance(ci.f().b, ci.f().a, context);
				// A null or zero distance shows "at this location". Otherwise the distance is
				// halved, so 6 becomes 3, and formatted with its abbreviation. Any exception
				// leaves snippet null.
				if (df== null || df.getDistance()== 0)
					snippet= context.getString(R.string.callout_text_at_this_location);
				else {
					df.setDistance(df.getDistance() / 2);
					snippet= context.getString(R.string.callout_text_within, df.formatWithAbbreviation(context));
				}
			} catch (Exception igg) {};

			int mapIconResource = R.drawable.map_icon;
			// Checks run from the largest threshold down, and the first match wins. For example, a
			// count of 37 fails everything from 5000 to 50, passes the 25 check and gets
			// map_icon_25.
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
			else {
				long uid = (Long) ci.a(0).d();
				HSFHotspot hs = FinderResults.getInstance().findHotspotByUid(uid, context);
				if (hs != null) {
					mapIconResource= getCategoryIcon(String.valueOf(hs.getCategoryUID()));
				} else {
					bitmapDescriptor = BitmapDescriptorFactory.a(R.drawable.icon_site_type_6);
					mapIconResource = R.drawable.map_icon_5;
				}
			}
			// The icon is passed as a decoded bitmap rather than a resource id.
			Bitmap bitmap = loadMutableBitmap(r, mapIconResource, count);
			bitmapDescriptor = BitmapDescriptorFactory.a(bitmap);
			title = r.getQuantityString(R.plurals.count_points, count, count);
		} else {
			// The cast requires d() to hold a Long; any other type or a null throws.
			long uid = (Long) ci.a(0).d();
			HSFHotspot hs = FinderResults.getInstance().findHotspotByUid(uid, context);
			if (hs != null) {
				// This branch always uses map_icon and never consults getCategoryIcon, so an
				// override of it does not change single pins drawn by this method.
				bitmapDescriptor = BitmapDescriptorFactory.a(R.drawable.map_icon);
				title = hs.getName();
				snippet = SiteTypeNames.getSiteTypeName(hs.getTypeUID(), context, activity);
			} else {
				// An unknown uid gets a site type fallback icon and the n_a title, with no
				// snippet.
				bitmapDescriptor = BitmapDescriptorFactory.a(R.drawable.icon_site_type_6);
				title = context.getString(R.string.n_a);
			}
		}
		mko.a(bitmapDescriptor);
		mko.a(title);
		// Only a non-blank snippet is set, so a null snippet from a failed distance calculation
		// adds nothing.
		if (!StringUtils.isBlank(snippet)) {	// This means that there is some snippet to display
			mko.b(snippet);
		}
		mko.a(0.5f, 1.f);
	}
	
}
