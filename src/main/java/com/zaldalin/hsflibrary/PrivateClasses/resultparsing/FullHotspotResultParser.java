/*
 * Parses the full-detail hotspot search response, in which results.resultList is an array of
 * positional arrays, into an HSFResultSet of type RTFull. parseResultSet walks the rows in order,
 * and parseHotspot maps fixed column indexes onto HSFHotspot setters. Only columns that are
 * present and not JSON null are copied. Rows lacking either coordinate are dropped, so the set can
 * be RTNone even when the response listed rows.
 */
package com.zaldalin.hsflibrary.PrivateClasses.resultparsing;

import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFHotspot;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFResultSet.HSFResultType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullHotspotResultParser extends ResultSetParser {

	public FullHotspotResultParser() {
		
	}
	
	@Override
	public HSFResultSet parseResultSet(JSONObject resultJsonObject)
			throws JSONException {
		// Throws JSONException if results or resultList is missing or if any row is not an array,
		// which aborts the whole parse.
		JSONArray hotspotArray = resultJsonObject.getJSONObject("results").getJSONArray("resultList");
		HSFResultSet resultSet = new HSFResultSet();
		for (int i = 0; i < hotspotArray.length(); i++) {
			JSONArray hotspotDetailArray = hotspotArray.getJSONArray(i);
			HSFHotspot hotspot = parseHotspot(hotspotDetailArray);
			if (hotspot != null)
				resultSet.getResults().add(hotspot);
		}
		// The count is taken after filtering; for example, three rows that all lack a longitude
		// give a count of 0 and RTNone.
		if (resultSet.getCount() == 0)
			resultSet.setResultsType(HSFResultType.RTNone);
		else
			resultSet.setResultsType(HSFResultType.RTFull);
		
		return resultSet;
	}
	
	private HSFHotspot parseHotspot(JSONArray hotspotDetailArray) throws JSONException {
		HSFHotspot hotspot = new HSFHotspot();
		// isNull is also true for an index past the end of the row, so short rows leave the later
		// fields unset instead of throwing.
		if (!hotspotDetailArray.isNull(0))
			hotspot.setUID(hotspotDetailArray.getString(0));
		if (!hotspotDetailArray.isNull(1))
			hotspot.setTypeUID(hotspotDetailArray.getString(1));
		if (!hotspotDetailArray.isNull(3))
			hotspot.setCategoryUID(hotspotDetailArray.getString(3));
		if (!hotspotDetailArray.isNull(4))
			hotspot.setCategoryDescription(hotspotDetailArray.getString(4));
		if (!hotspotDetailArray.isNull(5))
			hotspot.setName(hotspotDetailArray.getString(5));//Name
		if (!hotspotDetailArray.isNull(6))
			hotspot.setAddress1(hotspotDetailArray.getString(6));//Address1
		if (!hotspotDetailArray.isNull(7))
			hotspot.setAddress2(hotspotDetailArray.getString(7));//Address2
		if (!hotspotDetailArray.isNull(8))
			hotspot.setTown(hotspotDetailArray.getString(8));//Town
		if (!hotspotDetailArray.isNull(9))
			hotspot.setCounty(hotspotDetailArray.getString(9));//County
		if (!hotspotDetailArray.isNull(10))
			hotspot.setPostcode(hotspotDetailArray.getString(10));//postcode
		if (!hotspotDetailArray.isNull(11))
			hotspot.setCountry(hotspotDetailArray.getString(11));//Country

		// hotspots without coordinates are skipped
		if ( (hotspotDetailArray.isNull(12)) || (hotspotDetailArray.isNull(13)) ){
			// Returning null tells parseResultSet to skip the row, and the fields already copied
			// from columns 0 to 11 are discarded with it.
			hotspot = null;
		}else{
			hotspot.setLat(hotspotDetailArray.getDouble(12));//Latitude
			hotspot.setLon(hotspotDetailArray.getDouble(13));//Longitude

			// These optional columns are read only for rows that kept their coordinates.
			if (!hotspotDetailArray.isNull(15))
				hotspot.setPhoneNumber(hotspotDetailArray.optString(15));//phone
			if(!hotspotDetailArray.isNull(16))
				hotspot.setWebsite(hotspotDetailArray.optString(16));//weblink
			if(!hotspotDetailArray.isNull(19))
				hotspot.setSSID(hotspotDetailArray.optString(19));//ssid
			if(!hotspotDetailArray.isNull(21))
				hotspot.setServiceProviderName(hotspotDetailArray.optString(21));//sp name
		}

		return hotspot;
	}
	
}
