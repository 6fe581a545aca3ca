/*
 * Builds tile URLs for one map layer. The layer's title is the base address, and its getUrl value
 * names the layer in a query that also carries the tile's x, y and zoom. Zooms outside the layer's
 * range yield no URL.
 */
package com.zaldalin.fac.finder.maps.views;

import android.annotation.SuppressLint;
import android.util.Log;

import com.zaldalin.fac.finder.maps.list.ListItem;
import com.google.android.gms.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

public class BsgUrlTileProvider extends UrlTileProvider {

	private final String logTag = "BSGUrlTileProvider";
	private ListItem mapLayer;

	private final String tileQueryFormat = "?layer=%s&mode=tile&tilemode=gmap&tile=%d %d %d";
	private final String styleQueryFormat = "&map.layer[%s].class[0].style[0]=SIZE %d";

	public BsgUrlTileProvider(int width, int height, ListItem mapLayer) {
		super(width, height);
		this.mapLayer = mapLayer;
	}

	/**
	 * Bounds are inclusive, with the minimum from getResourceId and the maximum from getCount;
	 * with 5 and 12, zoom 12 passes and zoom 13 fails.
	 */
	private boolean isZoomSupported(int zoom) {
		int minZoom = mapLayer.getResourceId();
		int maxZoom = mapLayer.getCount();
		return (zoom >= minZoom) && (zoom <= maxZoom);
	}

	@SuppressLint("DefaultLocale")
	@Override
	public URL getTileUrl(int x, int y, int zoom) {

		URL tileUrl = null;
		String tileQuery = String.format(tileQueryFormat, mapLayer.getUrl(), x, y, zoom);
		// Spaces in the tile triple become %20, so with layer "roads" and tile 3, 5, 10 the query
		// ends in tile=3%205%2010.
		String urlString = mapLayer.getTitle() + tileQuery.replaceAll(" ", "%20");
		Log.d(logTag, "urlString: " + urlString);

		// Returning null leaves this tile empty on the map; the URL is still built and logged
		// before this check.
		if (!isZoomSupported(zoom)) {
			return null;
		}

		// Any failure to build the URL is rethrown as an AssertionError rather than returned as
		// null.
		try {
			tileUrl = new URL(urlString);
		} catch (MalformedURLException e) {
			Log.e(logTag, "Malformed URL exception");
			throw new AssertionError(e);
		} catch (Exception e) {
			Log.e(logTag, "Other exception" + e);
			throw new AssertionError(e);
		}
		return tileUrl;
	}
}
