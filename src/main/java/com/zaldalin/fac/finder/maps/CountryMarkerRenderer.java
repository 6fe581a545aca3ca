/*
 * Builds the Google Maps marker options for each cluster item passed in as c. When e() is above 1,
 * it draws a count badge whose artwork steps up by size band, titles the marker with a plural
 * count and adds a distance callout. Otherwise it looks the single hotspot up in FinderResults and
 * shows its name with an address formatted for its country. Every branch needs the Context from
 * the inherited contextRef, so nothing is set when that yields null.
 */
package com.zaldalin.fac.finder.maps;

import android.content.Context;
import android.content.res.Resources;

import com.b.a.c;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.DistanceCalculator;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.display.DistanceFormatter;
import com.zaldalin.fac.utils.address.AddressFormatterFactory;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

public class CountryMarkerRenderer extends HotspotClusterRenderer {

    public CountryMarkerRenderer(BaseActivity activity) {
        super(activity);
    }

    /**
     * Chooses the address formatter for the hotspot's country code and returns the formatted
     * address, which becomes the single-marker snippet.
     */
    private String getCalloutText(HSFHotspot hotspot, Context context) {

        String countryCode = hotspot.getCountry();

        String formattedAddress = AddressFormatterFactory.getFormatter(countryCode).format(hotspot, context);

        return formattedAddress;
    }

    @Override
    public void a(MarkerOptions markerOptions, c clusterItem) {

        // Returning early leaves markerOptions untouched, because every string, drawable and
        // hotspot lookup below needs a Context.
        Context context = contextRef.get();

        if (context == null)
            return;

        Resources res = context.getResources();

        BitmapDescriptor icon;
        String title;
        String snippet = null;

        boolean multipleMarkersForClusterItem = clusterItem.e() > 1;

        if (multipleMarkersForClusterItem) {

            int clusterSize = clusterItem.e();

            // Any exception from the distance lookup is swallowed and snippet stays null, so the
            // marker simply gets no snippet.
            try {
                // The distance is halved before it is shown, so a result of 8 appears as within 4;
                // a null formatter or a distance of exactly 0 falls back to the at-this-location
                // text.
                DistanceFormatter distanceFormatter = DistanceCalculator.calculateDistance(clusterItem.f().b, clusterItem.f().a, context);

                if (distanceFormatter != null && distanceFormatter.getDistance() != 0) {
                    distanceFormatter.setDistance(distanceFormatter.getDistance() / 2);
                    snippet = context.getString(R.string.callout_text_within, distanceFormatter.formatWithAbbreviation(context));
                } else
                    snippet = context.getString(R.string.callout_text_at_this_location);
            } catch (Exception e) {
            }

            int iconResource;

            // Bands are tested from the largest down, so the first threshold the size reaches
            // wins: 37 passes over 5000 through 50 and takes map_icon_25, and anything from 5000
            // up takes map_icon_5000.
            if (clusterSize >= 5000)
                iconResource = R.drawable.map_icon_5000;
            else if (clusterSize >= 1000)
                iconResource = R.drawable.map_icon_1000;
            else if (clusterSize >= 500)
                iconResource = R.drawable.map_icon_500;
            else if (clusterSize >= 250)
                iconResource = R.drawable.map_icon_250;
            else if (clusterSize >= 100)
                iconResource = R.drawable.map_icon_100;
            else if (clusterSize >= 50)
                iconResource = R.drawable.map_icon_50;
            else if (clusterSize >= 25)
                iconResource = R.drawable.map_icon_25;
            else if (clusterSize >= 10)
                iconResource = R.drawable.map_icon_10;
            else if (clusterSize >= 5)
                iconResource = R.drawable.map_icon_5;
            else if (clusterSize >= 2)
                iconResource = R.drawable.map_icon_2;
            else {
                long siteUid = (Long) clusterItem.a(0).d();
                HSFHotspot hotspot = FinderResults.getInstance().findHotspotByUid(siteUid, context);
                int markerType = R.drawable.map_icon_5;
                if (hotspot != null) {
                    markerType = this.getCategoryIcon(String.valueOf(hotspot.getCategoryUID()));
                }
                iconResource = markerType;
            }

            // loadMutableBitmap, inherited from the base class, receives both the band artwork and
            // the exact size.
            icon = BitmapDescriptorFactory.fromBitmap(loadMutableBitmap(res, iconResource, clusterSize));

            // clusterSize is passed twice, once to choose the plural form and once as the format
            // argument.
            title = res.getQuantityString(R.plurals.count_points, clusterSize, clusterSize);

        } else {

            // The value from d() is cast to Long and unboxed to long, so it must be a non-null
            // Long or this line throws.
            long siteUid = (Long) clusterItem.a(0).d();

            HSFHotspot hotspot = FinderResults.getInstance().findHotspotByUid(siteUid, context);

            // An unknown uid still yields a marker, with the site-type-6 icon, the n_a title and
            // no snippet.
            if (hotspot != null) {
                icon = BitmapDescriptorFactory.fromResource(R.drawable.map_icon);
                title = hotspot.getName();
                snippet = getCalloutText(hotspot, context);
            } else {
                icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_site_type_6);
                title = context.getString(R.string.n_a);
            }
        }

        markerOptions.icon(icon);
        markerOptions.a(title);
        // Blank snippets are skipped, so markerOptions.b is only called with real text.
        if (!StringUtils.isBlank(snippet))
            markerOptions.b(snippet);
        // This renderer passes 0.5f and 1f here, where FeaturedMarkerRenderer passes 0.5f twice.
        markerOptions.a(0.5f, 1f);
    }
}
