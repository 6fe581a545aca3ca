/*
 * Lazily created singleton that creates the marker info window adapter and chooses the marker
 * renderer for the configured brand.
 */
package com.zaldalin.fac.finder.maps;

import android.view.LayoutInflater;

import com.b.a.aa;
import com.zaldalin.fac.AppSettings;
import com.zaldalin.fac.BaseActivity;
import com.zaldalin.fac.Brand;
import com.zaldalin.fac.finder.maps.views.MarkerInfoWindowAdapter;

public class MapFactory {

	private static MapFactory instance = null;
    
	protected MapFactory() {}
	
	/**
	 * The instance is created on the first call, and later calls return that same instance.
	 */
	public static MapFactory getInstance()	{
		if (instance == null)
			instance = new MapFactory();
		return instance;
	}

	public aa createView(LayoutInflater inflater) {
		// This uses the MarkerInfoWindowAdapter from the maps.views package, returned as aa.
		aa adapter = new MarkerInfoWindowAdapter(inflater);
		return adapter;
	}
	
	public HotspotClusterRenderer createRenderer(BaseActivity activity) {
		Brand b = AppSettings.getBrand();
		HotspotClusterRenderer renderer;
		
		// Pick the marker renderer for the brand
		if (b== Brand.BHN){
			renderer = new BhnMarkerStyler(activity);
		} else if (b == Brand.TELUS) {
			renderer = new CountryMarkerRenderer(activity);
		} else if (b == Brand.COMCAST) {
			renderer= new FeaturedMarkerRenderer(activity);
		} else {
			renderer = new HotspotClusterRenderer(activity);
		}
		return renderer;
	}
}
