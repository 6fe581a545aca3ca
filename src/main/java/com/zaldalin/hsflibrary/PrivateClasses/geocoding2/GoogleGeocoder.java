/*
 * Queries Google's geocoding and Places text-search web services over HTTP and turns their JSON
 * replies into HSFGeoLocation lists. geocode and placeTextSearch each build a request URL and
 * fetch it through HttpHelper with the same timeout argument. Each then checks that a non-blank
 * body came back and that the JSON status is "OK", and passes the object to parseResults.
 * parseResults reads the "results" layout the two services share: a formatted address, point
 * coordinates and an optional viewport. Each failure stage maps to its own ErrorCode, so callers
 * can tell a fetch failure from an error status or from malformed JSON.
 */
package com.zaldalin.hsflibrary.PrivateClasses.geocoding2;

import android.location.Location;
import android.net.Uri;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.BlankStrings;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpHelper;
import com.zaldalin.hsflibrary.PrivateClasses.HelperClasses.util.HttpResponseWrapper;
import com.zaldalin.hsflibrary.PrivateClasses.remote.endpoints.UrlEndpoints;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation.HSFGeoLocationType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleGeocoder {

	public static ArrayList<HSFGeoLocation> geocode(String locationName, Location closestLocation) 
			throws LibraryException{
		
		ArrayList<HSFGeoLocation> returnLocations = new ArrayList<HSFGeoLocation>();
		
		String urlSearchString = new String();
		boolean isSensor = false;
		// The sensor flag is true only for a location with a non-blank provider other than "null".
		// Locations built by GeocodeLookup and parseResults carry the provider "null", so here
		// they count as no location.
		if (closestLocation != null && !BlankStrings.isAnyBlank(closestLocation.getProvider()) && !closestLocation.getProvider().equals("null")) {
			isSensor = true;
		}
		
		// Percent-encodes the name so spaces and reserved characters survive in the query; for
		// example, "New York" becomes "New%20York".
		locationName = Uri.encode(locationName);
		// This method uses the location only for the sensor flag and does not send its
		// coordinates.
		urlSearchString = "http://maps.googleapis.com/maps/api/geocode/json?address="+locationName+"&sensor="+isSensor;
		
		//call google geocoding api
			HttpResponseWrapper response = HttpHelper.executeWithTimeout(UrlEndpoints.address("googleapis", urlSearchString), null, 15000L);
			
			JSONObject json = null;
			
			// A missing response or a blank body is treated as a fetch failure before any JSON
			// parsing is tried.
			if (response == null || BlankStrings.isAnyBlank(response.getBody())) {
				throw new LibraryException(ErrorCode.URL_DATA_FETCH_ERROR,"Could not fetch data from URL");
			}
			
			try {
				json = response.getJson();	
				// If "status" is absent, getString throws JSONException, which ends up as
				// INVALID_RESPONSE_FROM_SERVER rather than as this error.
				if (!json.getString("status").equals("OK")) {
					throw new LibraryException(ErrorCode.JSON_RETURNED_SUCCESS_FALSE,"Server returned JSON with 'Success != OK'");
				}

				returnLocations = parseResults(json);
				
			} catch (JSONException e) {
				throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER,"Server returned invalid response");
			}
			
		
		return returnLocations;
	}
	
	public static ArrayList<HSFGeoLocation> placeTextSearch(String query, final Location nearest, String apiKey, String language)
			throws LibraryException{
		
		// The key is checked first, so a blank key fails before any network call is made.
		if (BlankStrings.isAnyBlank(apiKey))
			throw new LibraryException(ErrorCode.GEOCODING_SERVICE_FAILED,"No API KEY provided");
		
		ArrayList<HSFGeoLocation> returnLocations = new ArrayList<HSFGeoLocation>();
		boolean isSensor = (nearest != null && !BlankStrings.isAnyBlank(nearest.getProvider()) && !nearest.getProvider().equals("null"));
		String urlSearchString = "https://maps.googleapis.com/maps/api/place/textsearch/json?query=" + Uri.encode(query) + "&sensor=" + isSensor;
		// With a usable location, the search is centred on its coordinates with a radius value of
		// 500000 added to the query.
		if(isSensor)
			urlSearchString += "&location=" + nearest.getLatitude() + "," + nearest.getLongitude() + "&radius=500000";
		
		urlSearchString += "&key=" + apiKey;
		
		// The language is optional and is appended only when it is non-blank.
		if(!BlankStrings.isAnyBlank(language))
			urlSearchString += "&language=" + language;
		
		//call google places text search api
			HttpResponseWrapper response = HttpHelper.executeWithTimeout(UrlEndpoints.address("googleapis", urlSearchString), null, 15000L);
			
			JSONObject json;
			
			if (response == null || BlankStrings.isAnyBlank(response.getBody())) {
				throw new LibraryException(ErrorCode.URL_DATA_FETCH_ERROR,"Could not fetch data from URL");
			}
			
			try {
				json = response.getJson();	
				if (!json.getString("status").equals("OK")) {
					throw new LibraryException(ErrorCode.JSON_RETURNED_SUCCESS_FALSE,"Server returned JSON with 'Success != OK'");
				}

				returnLocations = parseResults(json);
				
			} catch (JSONException e) {
				throw new LibraryException(ErrorCode.INVALID_RESPONSE_FROM_SERVER,"Server returned invalid response");
			}
			
		
		return returnLocations;
	}
	
	private static ArrayList<HSFGeoLocation> parseResults(JSONObject reader) throws JSONException {
		
		ArrayList<HSFGeoLocation> returnLocations = new ArrayList<HSFGeoLocation>();
		
		// A missing "results" array, or a required field missing from any entry, throws
		// JSONException and discards the whole list rather than just that entry.
		JSONArray results = reader.getJSONArray("results");
		int count = results.length();
		for(int i = 0; i < count; i ++) {
			JSONObject placemarkDetails = results.getJSONObject(i);
			HSFGeoLocation geoLoc = new HSFGeoLocation();
			geoLoc.setType(HSFGeoLocationType.GLTCoordinate);
			String uniqueSearchString = placemarkDetails.getString("formatted_address");
			geoLoc.setUniqueSearchString(uniqueSearchString);
			
			Location placemark = new Location("null");
			JSONObject geometry = placemarkDetails.getJSONObject("geometry");
			JSONObject locationPlacemark = geometry.getJSONObject("location");
			placemark.setLatitude(locationPlacemark.getDouble("lat"));
			placemark.setLongitude(locationPlacemark.getDouble("lng"));
			geoLoc.setPlacemark(placemark);
			// If the northeast corner parses but the southwest one does not, the location keeps
			// its NE bound and has no SW bound.
			try {
				JSONObject boundNe = geometry.getJSONObject("viewport").getJSONObject("northeast");
				Location boundNeLocation = new Location("null");
				boundNeLocation.setLatitude(boundNe.getDouble("lat"));
				boundNeLocation.setLongitude(boundNe.getDouble("lng"));
				geoLoc.setNeRegionBound(boundNeLocation);
				JSONObject boundSw = geometry.getJSONObject("viewport").getJSONObject("southwest");
				Location boundSwLocation = new Location("null");
				boundSwLocation.setLatitude(boundSw.getDouble("lat"));
				boundSwLocation.setLongitude(boundSw.getDouble("lng"));
				geoLoc.setSwRegionBound(boundSwLocation);
			} catch (Exception e) {} // region bounds are optional
			returnLocations.add(geoLoc);
		}
		
		return returnLocations;
	}
			
}
