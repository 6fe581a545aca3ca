/*
 * Runs a three-step geocoding fallback on a worker thread and stores the outcome in the owning
 * OnlineGeocoder's results field, which the owner reads after waiting on the task. A Google place
 * text search is tried first, then Google geocoding, then the library's own name lookup, and each
 * later step runs only if the one before it threw.
 */
package com.zaldalin.hsflibrary.PrivateClasses.geocoding;

import android.content.Context;
import android.location.Location;

import com.zaldalin.hsflibrary.PrivateClasses.LibraryException;
import com.zaldalin.hsflibrary.PrivateClasses.geocoding2.GeocodeLookup;
import com.zaldalin.hsflibrary.PrivateClasses.geocoding2.GoogleGeocoder;

class GeocodeTask implements Runnable {

    final OnlineGeocoder owner;
    final String address;
    final Location location;
    final String country;
    final String region;
    final Context context;

    GeocodeTask(OnlineGeocoder owner, String address, Location location, String country, String region, Context context) {
        this.owner = owner;
        this.address = address;
        this.location = location;
        this.country = country;
        this.region = region;
        this.context = context;
    }

    @Override
    public void run() {

        try {
            owner.results = GoogleGeocoder.placeTextSearch(address, location, country, region);
        } catch (Exception e) {
            //Place TextSearch Method Failed, try Geolocator Method
            try {
                owner.results = GoogleGeocoder.geocode(address, location);
            } catch (Exception e2) {
                //Geolocator Method Failed, Try HSF Geolookup
                try {
                    owner.results = GeocodeLookup.geocodeName(address, location, this.context);
                } catch (LibraryException ex) {
                    // Null tells the owner that every method failed; an exception other than
                    // LibraryException from the last step escapes run() instead, and results then
                    // stays null because the owner cleared it before submitting.
                    owner.results = null;
                }
            }
        }

    }
}
