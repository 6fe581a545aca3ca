/*
 * Builds the default map key rows. These are an upper-cased pin header, individual and clustered
 * pin rows, and a coverage row when that setting is on. Next comes one row per overlay layer from
 * OverlayManager. Last come a site types header and one row per library site type, sorted by
 * SiteTypeComparator. Subclasses override getKeyItems with their own fixed rows, reusing the
 * protected activity.
 */
package com.zaldalin.fac.finder.maps;

import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.finder.SiteIconResolver;
import com.zaldalin.fac.finder.SiteTypeComparator;
import com.zaldalin.fac.finder.LibraryNotReadyException;
import com.zaldalin.fac.finder.maps.list.ListItem;
import com.zaldalin.fac.finder.maps.list.RowEntry;
import com.zaldalin.fac.finder.maps.list.RowType;
import com.zaldalin.fac.settings.SettingsManager;
import com.zaldalin.fac.utils.lookup.SiteTypeNames;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFSiteType;
import com.zaldalin.hsflibrary.PublicClasses.HSFTransferException;
import com.cablevision.optimum.hsf.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class MapKeyBuilder
{
	protected BaseActivity activity;
	
	public MapKeyBuilder(BaseActivity activity)
	{
		this.activity = activity;
	}

	public ArrayList<RowEntry>getKeyItems()	{
		ArrayList<RowEntry> rows = new ArrayList<RowEntry>();
		ArrayList<HSFSiteType> siteTypes;

		// "Map Pin Key" Header
		rows.add(new RowEntry(
				activity.getString(R.string.map_pins_map_key_header).toUpperCase(Locale.UK),
				RowType.HEADER, -1));

		// "Individual Hotspot" row
		rows.add(new RowEntry(
				activity.getString(R.string.individual_hotspot_about_text),
				RowType.ROW, R.drawable.map_icon));

		// "Clustered Hotspot" row
		rows.add(new RowEntry(
				activity.getString(R.string.clustered_hotspot_about_text),
				RowType.ROW, R.drawable.map_icon_5));
		
		// "Coverage Overlay" row
		if (SettingsManager.getInstance(activity).isShowGradientCoverage()) {
			// This row is added only while gradient coverage is enabled.
			rows.add(new RowEntry(activity.getString(
					R.string.coverage_overlay_about_text),
					RowType.ROW, R.drawable.radius_circle_transparent));
		}
		
		// Each overlay row is labelled with the layer's tag and carries the layer object itself
		// instead of a drawable id, marked as ROW_URL_RESOURCE_ICON.
		ArrayList<ListItem> overlays = OverlayManager.getInstance().getOverlays();
		if (!overlays.isEmpty())	{
			for (ListItem layer: overlays)	{
				rows.add(new RowEntry(layer.getTag(), RowType.ROW_URL_RESOURCE_ICON, layer));		
			}
		}
		
		// A header and row for each site type
		siteTypes = null;
		
		// A transfer failure silently leaves siteTypes null, while a library-not-ready failure
		// first shows a message. Either way the site types section is skipped.
		try {
			siteTypes = activity.getPublicClasses().getSiteTypes();
		} catch (HSFTransferException e) {
			// ignore error
		} catch (LibraryNotReadyException e) {
			// Fatal error, tell user
			activity.showMessage(activity.getString(R.string.error_mesage_library_fatal_error));
		}
		
		// A null list and an empty list are treated alike, and no site types header appears for
		// either.
		if (siteTypes == null || siteTypes.size() == 0) {
			// no site types so skip the site types section
		} else {
			// Header rows use -1 as the icon, and Locale.UK fixes the upper-casing regardless of
			// the device locale.
			rows.add(new RowEntry(activity.getString(R.string.site_types_map_key_header).toUpperCase(Locale.UK),
					RowType.HEADER, -1));

			// The list is sorted in place before the rows are built, so the rows follow comparator
			// order.
			Collections.sort(siteTypes, new SiteTypeComparator(activity, activity));
			for (HSFSiteType siteType : siteTypes) {
				// The label and the icon are both derived from the site type identifier, with
				// false passed to the icon resolver.
				rows.add(new RowEntry(SiteTypeNames.getSiteTypeName(siteType
						.getIdentifier(), activity, activity), RowType.ROW,
						SiteIconResolver.getIconResource(siteType.getIdentifier(), false, activity)));
			}
		}
		return rows;
	}
}
