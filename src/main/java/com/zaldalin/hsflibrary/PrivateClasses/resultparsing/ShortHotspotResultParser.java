/*
 * Parses the compact hotspot response, where each resultList row holds only a latitude and a
 * longitude, into an HSFResultSet. The set is marked RTShort, or RTNone when the list is empty.
 */
package com.zaldalin.hsflibrary.PrivateClasses.resultparsing;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet.HSFResultType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortHotspotResultParser extends ResultSetParser {

	@Override
	public HSFResultSet parseResultSet(JSONObject resultJsonObject) throws JSONException {
		JSONArray hotspotArray = resultJsonObject.getJSONObject("results").getJSONArray("resultList");
		HSFResultSet resultSet = new HSFResultSet();
		for (int i = 0; i < hotspotArray.length(); i++) {
			JSONArray hotspotDetailArray = hotspotArray.getJSONArray(i);
			HSFHotspot hotspot = parseHotspot(hotspotDetailArray);
			// Unlike the full parser, this one never skips a row. If a row's first two values are
			// not numbers, getDouble throws JSONException and the whole set is lost.
			resultSet.getResults().add(hotspot);
		}
		if (resultSet.getCount() == 0)
			resultSet.setResultsType(HSFResultType.RTNone);
		else 
			resultSet.setResultsType(HSFResultType.RTShort);
			
		return resultSet;
	}
	
	private HSFHotspot parseHotspot(JSONArray hotspotDetailArray) throws JSONException {
		HSFHotspot hotspot = new HSFHotspot();
		hotspot.setLat(hotspotDetailArray.getDouble(0));//Latitude
		hotspot.setLon(hotspotDetailArray.getDouble(1));//Longitude
		
		return hotspot;
	}

}
