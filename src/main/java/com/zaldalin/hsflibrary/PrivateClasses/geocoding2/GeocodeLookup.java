/*
 * Turns a free-text place name into a list of HSFGeoLocation results using the platform Geocoder.
 * geocodeName fetches up to 50 Address matches and hands them to toGeoLocations. toGeoLocations
 * copies each match's coordinates into a Location and builds a comma-separated display name from
 * locality, admin area and country code. A failure in either step surfaces as a LibraryException
 * with GEOCODING_SERVICE_FAILED.
 */
package com.zaldalin.hsflibrary.PrivateClasses.geocoding2;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.ErrorCode;
import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation;
import com.zaldalin.hsflibrary.PublicClasses.ObjectClasses.HSFGeoLocation.HSFGeoLocationType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GeocodeLookup {
	
	public static ArrayList<HSFGeoLocation> geocodeName(String locationName, Location location, Context context) 
			throws LibraryException {
		
		Geocoder geo = new Geocoder(context);
		ArrayList<HSFGeoLocation> returnLocations = new ArrayList<HSFGeoLocation>();
		List<Address> addressListReturned;
		try { //try to geocode
			// An IOException from the platform lookup, such as a network or service failure, is
			// turned into the library's service-failure error.
			addressListReturned = geo.getFromLocationName(locationName, 50);
		} catch (IOException e) {
			throw new LibraryException(ErrorCode.GEOCODING_SERVICE_FAILED,"Server returned invalid response");
		}

		// Any exception thrown while converting gets the same code and message as a failed lookup,
		// so callers cannot tell the two cases apart.
		try { // try to convert the returned addresses
			returnLocations = toGeoLocations(addressListReturned);
		} catch (Exception e) {
			throw new LibraryException(ErrorCode.GEOCODING_SERVICE_FAILED,"Server returned invalid response");
		}
		 return returnLocations;
	}
	
	private static ArrayList<HSFGeoLocation> toGeoLocations(List<Address> address) {
		ArrayList<HSFGeoLocation> hsfLocationList = new ArrayList<HSFGeoLocation>();
		for(Address addr : address){
			// The provider "null" marks these as non-sensor locations; GoogleGeocoder treats a
			// provider of "null" the same as having no location.
			Location loc = new Location("null");			
			loc.setLatitude(addr.getLatitude());
			loc.setLongitude(addr.getLongitude());
			
			String resultName = new String();
			String locality = addr.getLocality();
			String adminArea = addr.getAdminArea();
			String countryCode = addr.getCountryCode();
			
			// Parts that are null or the literal text "null" are left out. For example, locality
			// "Leeds", no admin area and country "GB" give "Leeds, GB, " before trimming and
			// "Leeds, GB" after it.
			if (locality != null && !(locality.equals("null")) ) {
				resultName = resultName.concat(locality+ ", ");
			}
			
			if(adminArea != null && !adminArea.equals("null")){
				resultName = resultName.concat(adminArea+ ", ");
			}
			
			if (countryCode != null && !countryCode.equals("null")) {
				resultName = resultName.concat(countryCode + ", ");
			}
			
			// drop the trailing ", "
			if (resultName.length() >= 2) {
				// When every part is missing the name stays empty, and the length check keeps
				// substring from getting an end index of -2.
				resultName = resultName.substring(0, resultName.length()-2);
			}
			
			HSFGeoLocation geoLoc = new HSFGeoLocation();
			geoLoc.setUniqueSearchString(resultName);
			geoLoc.setPlacemark(loc);
			geoLoc.setType(HSFGeoLocationType.GLTCoordinate);
			hsfLocationList.add(geoLoc);	
			
		} 
		return hsfLocationList;
	}
}
