/*
 * Fetches an item count for one layer within a bounding box and decides whether it exceeds a
 * limit. The request URL is the layer's getSubtitle() plus a query that names getUrl() as
 * layerName, along with the lower and upper corners. The limit is the layer's getPosition().
 */
package com.zaldalin.fac.finder.maps;

import android.location.Location;
import android.util.Log;

import com.zaldalin.fac.utils.networking.HttpResult;
import com.zaldalin.fac.utils.networking.NetworkRequests;

import java.util.Locale;
import java.util.Properties;

import org.json.JSONObject;

class LayerCountTask implements Runnable	{
	
	JSONObject response;
	final LayerCountChecker owner;
	boolean overLimit = false;
	int totalCount = 0;
	HttpResult result = null;
	String url;
	
	public LayerCountTask(LayerCountChecker owner, Location boundsLower, Location boundsUpper)	{
		this.owner = owner;
		// Locale.US keeps a dot as the decimal separator, and %f writes six decimals, so 40.7
		// becomes 40.700000.
		url = owner.layer.getSubtitle() + String.format(Locale.US, "?layerName=%s&bllat=%f&bllon=%f&trlat=%f&trlon=%f",
						 owner.layer.getUrl(), boundsLower.getLatitude(), boundsLower.getLongitude(),
										   boundsUpper.getLatitude(), boundsUpper.getLongitude() );		
	}

	public void run()	{

		try {
			// Any thrown exception is wrapped into an HttpResult, so the result is carried on as a
			// value.
			result = NetworkRequests.execute(url,
					new Properties(), 10000L);
		} catch (Exception e) {
			result = new HttpResult(null, e);
		}
		
		if (result == null)
			overLimit =  false;
		
		if (result.getException() != null) {
			overLimit = false;
		}
		else if (result.isCancelled()) {
			overLimit = false;
		}
		
		// optInt gives 0 when the key is absent. A parsing failure is logged, and totalCount keeps
		// its 0.
		try {
			response = result.getJson();
			totalCount = response.optInt("totalInAllLayers");
		} catch (Exception x) {
			Log.e(owner.tag, "JSON Parsing error");
			overLimit = false;
		}
		overLimit = totalCount > owner.layer.getPosition();
		
		// A positive position works as the limit. For example, a total of 120 against 100 is over
		// the limit, while 100 against 100 is not. A position of 0 or below always gives false.
		if (owner.layer.getPosition() > 0)
			overLimit = totalCount <= owner.layer.getPosition()? false: true;
		else {
			overLimit = false;
		}
	}

}
