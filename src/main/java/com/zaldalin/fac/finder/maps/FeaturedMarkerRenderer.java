/*
 * Builds marker options for cluster items with a featured variant: a hotspot whose category UID
 * parses to 4 is featured, and one featured member turns a whole cluster's badge into the featured
 * artwork. Multi-item markers get a size-banded badge, a plural count title and a halved-distance
 * callout. Single items are looked up in FinderResults and show their name, with a site type name
 * as the snippet. getClusterIcon supplies the icon in both paths, and getCategoryIcon overrides
 * the base class with the same category-4 rule.
 */
package com.zaldalin.fac.finder.maps;

import android.content.Context;
import android.content.res.Resources;

import com.b.a.c;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.DistanceCalculator;
import com.zaldalin.fac.finder.FinderResults;
import com.zaldalin.fac.finder.display.DistanceFormatter;
import com.zaldalin.fac.utils.lookup.SiteTypeNames;
import com.zaldalin.fac.utils.lookup.StringUtils;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.cablevision.optimum.hsf.R;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

public class FeaturedMarkerRenderer extends HotspotClusterRenderer {

    public FeaturedMarkerRenderer(BaseActivity activity) {
        super(activity);
    }

    /**
     * Returns one drawable from each size band's pair, testing from 5000 down to 2; for example,
     * 120 with featured true gives map_icon_100_featured. Sizes below 2, including the 1 passed
     * for single hotspots, keep the default map_icon or map_icon_featured.
     */
    private int getClusterIcon(int clusterSize, boolean featured) {

        int iconId = R.drawable.map_icon;
        int featuredIconId = R.drawable.map_icon_featured;

        if (clusterSize >= 5000) {
            iconId = R.drawable.map_icon_5000;
            featuredIconId = R.drawable.map_icon_5000_featured;
        } else if (clusterSize >= 1000) {
            iconId = R.drawable.map_icon_1000;
            featuredIconId = R.drawable.map_icon_1000_featured;
        } else if (clusterSize >= 500) {
            iconId = R.drawable.map_icon_500;
            featuredIconId = R.drawable.map_icon_500_featured;
        } else if (clusterSize >= 250) {
            iconId = R.drawable.map_icon_250;
            featuredIconId = R.drawable.map_icon_250_featured;
        } else if (clusterSize >= 100) {
            iconId = R.drawable.map_icon_100;
            featuredIconId = R.drawable.map_icon_100_featured;
        } else if (clusterSize >= 50) {
            iconId = R.drawable.map_icon_50;
            featuredIconId = R.drawable.map_icon_50_featured;
        } else if (clusterSize >= 25) {
            iconId = R.drawable.map_icon_25;
            featuredIconId = R.drawable.map_icon_25_featured;
        } else if (clusterSize >= 10) {
            iconId = R.drawable.map_icon_10;
            featuredIconId = R.drawable.map_icon_10_featured;
        } else if (clusterSize >= 5) {
            iconId = R.drawable.map_icon_5;
            featuredIconId = R.drawable.map_icon_5_featured;
        } else if (clusterSize >= 2) {
            iconId = R.drawable.map_icon_2;
            featuredIconId = R.drawable.map_icon_2_featured;
        }

        return !featured ? iconId : featuredIconId;
    }

    /**
     * A null hotspot counts as not featured, and a category UID that is not a base-10 integer
     * makes Integer.parseInt throw NumberFormatException.
     */
    private boolean isFeatured(HSFHotspot hotspot) {

        if (hotspot == null)
            return false;

        // Category 4 marks featured hotspots
        boolean isFeatured = Integer.parseInt(hotspot.getCategoryUID()) == 4;

        return isFeatured;
    }

    /**
     * Applies the same category-4 rule as isFeatured, but to a string id, returning the featured
     * or the plain pin; a non-numeric id throws NumberFormatException.
     */
    @Override
    public int getCategoryIcon(String catId) {
        if (Integer.parseInt(catId) == 4) {
            return R.drawable.map_icon_featured;
        } else {
            return R.drawable.map_icon;
        }
    }

    @Override
    public void a(MarkerOptions markerOptions, c clusterItem) {

        // Without a Context nothing is set on markerOptions.
        Context context = contextRef.get();

        if (context == null)
            return;

        Resources res = context.getResources();

        BitmapDescriptor icon;
        String title;
        String snippet = null;

        boolean multipleMarkersForClusterItem = clusterItem.e() > 1;

        if (multipleMarkersForClusterItem) {

            boolean featuredInCluster = false;

            int clusterSize = clusterItem.e();

            // Members are looked up by uid only until the first featured one is found. A cluster
            // whose first item is featured costs one lookup, while a cluster with no featured
            // members looks up all clusterSize items.
            for (int i = 0; i < clusterSize; i++) {

                // The cast unboxes the value from d(), which must be a non-null Long.
                long siteUid = (Long) clusterItem.a(i).d();

                HSFHotspot hotspot = FinderResults.getInstance().findHotspotByUid(siteUid, context);

                if (hotspot != null && isFeatured(hotspot)) {
                    featuredInCluster = true;
                    break;
                }
            }

            // The distance is halved before display, so 6 becomes within 3; a null formatter or
            // exactly 0 gives the at-this-location text, and any exception leaves snippet null, so
            // no snippet is set.
            try {
                DistanceFormatter distanceFormatter = DistanceCalculator.calculateDistance(clusterItem.f().b, clusterItem.f().a, context);

                if (distanceFormatter != null && distanceFormatter.getDistance() != 0) {
                    distanceFormatter.setDistance(distanceFormatter.getDistance() / 2);
                    snippet = context.getString(R.string.callout_text_within, distanceFormatter.formatWithAbbreviation(context));
                } else
                    snippet = context.getString(R.string.callout_text_at_this_location);
            } catch (Exception e) {
            }

            // featuredInCluster swaps in the featured artwork for the same size band, and
            // loadMutableBitmap also receives the exact count.
            icon = BitmapDescriptorFactory.fromBitmap(loadMutableBitmap(res, getClusterIcon(clusterSize, featuredInCluster), clusterSize));

            // clusterSize both chooses the plural form and fills in the number.
            title = res.getQuantityString(R.plurals.count_points, clusterSize, clusterSize);

        } else {

            long siteUid = (Long) clusterItem.a(0).d();

            HSFHotspot hotspot = FinderResults.getInstance().findHotspotByUid(siteUid, context);

            if (hotspot != null) {
                // Passing 1 falls below every band, so getClusterIcon returns the plain or
                // featured pin.
                icon = BitmapDescriptorFactory.fromResource(getClusterIcon(1, isFeatured(hotspot)));
                title = hotspot.getName();
                // The snippet here is the site type name for the hotspot's type UID, resolved with
                // the inherited activity field, instead of an address.
                snippet = SiteTypeNames.getSiteTypeName(hotspot.getTypeUID(), context, activity);
            } else {
                // An unknown uid falls back to the site-type-6 icon and the n_a title, with no
                // snippet.
                icon = BitmapDescriptorFactory.fromResource(R.drawable.icon_site_type_6);
                title = context.getString(R.string.n_a);
            }
        }

        markerOptions.icon(icon);
        markerOptions.a(title);
        if (!StringUtils.isBlank(snippet))
            markerOptions.b(snippet);
        // Both values are 0.5f here, where CountryMarkerRenderer passes 0.5f and 1f.
        markerOptions.a(0.5f, 0.5f);
    }
}
