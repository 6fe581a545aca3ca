package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

import android.location.Location;

/**
 * Plain holder with no checks; which fields are filled is up to the caller, and the type tag is
 * not tied to which fields are set.
 */
public class HSFGeoLocation {
  public enum HSFGeoLocationType
  {
    GLTCoordinate,
    GLTSearchString
  };

  private HSFGeoLocationType type;
  private Location placemark;
  private Location swRegionBound;
  private Location neRegionBound;
  private String   uniqueSearchString;

  /**
   * @details
   * @return returns the north-east bound of the region of the location.
   */
  public Location getNeRegionBound() {
    return neRegionBound;
  }

  /**
   * @details
   * @return returns the coordinate of the current location.
   */
  public Location getPlacemark() {
    return placemark;
  }

  
  /**
   * @details
   * @return returns the south-west bound of the region of the location.
   */
  public Location getSwRegionBound() {
    return swRegionBound;
  }

  /**
   * @details
   * @return returns the HSFGeoLocationType of the HSFGeoLocation
   */
  public HSFGeoLocationType getType() {
    return type;
  }

  /**
   * @details
   * @return returns the unique search string for the region.
   */
  public String getUniqueSearchString() {
    return uniqueSearchString;
  }

  public void setNeRegionBound(Location neRegionBound) {
    this.neRegionBound = neRegionBound;
  }

  public void setPlacemark(Location placemark) {
    this.placemark = placemark;
  }

  public void setSwRegionBound(Location swRegionBound) {
    this.swRegionBound = swRegionBound;
  }

  public void setType(HSFGeoLocationType type) {
    this.type = type;
  }

  public void setUniqueSearchString(String uniqueSearchString) {
    this.uniqueSearchString = uniqueSearchString;
  }

}
