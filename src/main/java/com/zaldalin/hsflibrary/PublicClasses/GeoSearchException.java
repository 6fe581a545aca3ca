/*
 * Thrown by searchGeoLocations for an unoverridden method or an unmapped error.
 */
package com.zaldalin.hsflibrary.PublicClasses;

public class GeoSearchException extends Exception{
    public GeoSearchException(String message) {
        super(message);
    }
}
