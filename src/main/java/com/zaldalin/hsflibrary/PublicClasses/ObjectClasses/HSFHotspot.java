package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

import android.location.Location;

/**
 * @brief       Provides access to the data fields of an HSFHotspot object, and information about its location.
 *
 * @details     The HSFHotspot object provides broad information about the Data Points, or results. The core details, such as
 *              address, category.
 *              <br>HSFHotspot also details the WiFi SSID and Service Provider of the hotspot.
 */
public class HSFHotspot
{
    /**
     * Latitude and longitude start at 0.0, so an unset hotspot reports a coordinate of 0, 0 rather
     * than no coordinate.
     */
    private double latitude;

    private double longitude;
    
    /**
     * Text fields kept as char arrays are copied back into a new String by each getter; a field
     * never set returns null.
     */
    private char[] address1;

    private char[] address2;
    
    private String phoneNumber;

    private char[] town;
    
    private char[] county;

    private char[] postcode;

    private char[] country;

    private long uid;
    
    private String serviceProviderName;
    
    private char[] ssid;
    
    private char[] name;
    
    private long typeUid;
    
    private String categoryDescription;
    
    private long categoryUid;
    
    private String  website;
    
    /**
     * Identifiers start at 0, the same value the setters store when a string cannot be parsed, so
     * 0 means either unset or unparseable.
     */
    public HSFHotspot()
    {
        // Init fields
        uid = 0;
        typeUid = 0;
        categoryUid = 0;
    }
    
    /**
     * @return The Address Line 1 of the postal address of the hotspot.
     */
    public String getAddress1()
    {
        return address1 == null ? null : String.valueOf(address1);
    }

    /**
     * @return The Address Line 2 of the postal address of the hotspot.
     */
    public String getAddress2()
    {
        return address2 == null ? null : String.valueOf(address2);
    }

    /**
     * @return The category description of the hotspot. e.g. Coffee Bar
     */
    public String getCategoryDescription() { return categoryDescription; }
    
    /**
     * @return The category unique identifier of the hotspot. eg,15
     */
    public String getCategoryUID() 
    {
        // String.valueOf on a long does not throw, so this always returns the decimal text, e.g.
        // "0" when unset.
        String result = null;
        try
        {
            result = String.valueOf(categoryUid);
        }
        catch(Exception ex)
        {}
        
        return result;
    }
    
    /**
     * @brief   Provides the physical latitude and longitude of this data point.
     * @return   The location of the hotspot
     */
    public Location getCoordinate()
    {
        // Builds a new Location on each call, so changing the returned object does not change this
        // hotspot.
        Location curLocation = new Location("null");

        curLocation.setLatitude(latitude);
        curLocation.setLongitude(longitude);

        return curLocation;
    }
    
    /**
     * @return The country part of the postal address of the hotspot.
     */
    public String getCountry()
    {
        return country == null ? null : String.valueOf(country);
    }

    /**
     * @return The county part of the postal address of the hotspot.
     */
    public String getCounty()
    {
        return county == null ? null : String.valueOf(county);
    }
      
    /**
     * @return The name of the hotspot.
     */
    public String getName()
    {
        return name == null ? null : String.valueOf(name);
    }

    /**
     * @return The phone number of the hotspot.
     */
    public String getPhoneNumber()
    {
        return phoneNumber;
    }
    
    /**
     * @return The postcode part of the postal address of the hotspot.
     */
    public String getPostcode()
    {
        return postcode == null ? null : String.valueOf(postcode);
    }

    /**
     * @brief       The SSID that can be used to connect to the service.
     */
    public String getSSID()
    {
        return ssid == null ? null : String.valueOf(ssid);
    }
    
    /**
     * @brief       Returns the Service Provider
     * @return       The name of the service provider
     */
    public String getServiceProviderName()
    {
        return serviceProviderName;
    }
    
    /**
     * @return The town part of the postal address of the hotspot.
     */
    public String getTown()
    {
        return town == null ? null : String.valueOf(town);
    }
    
    /**
     * @return The type unique identifier of the hotspot. eg,15
     */
    public String getTypeUID() 
    { 
        // String.valueOf on a long does not throw, so this always returns the decimal text, e.g.
        // "0" when unset.
        String result = null;
        try
        {
            result = String.valueOf(typeUid);
        }
        catch(Exception ex)
        {}
        
        return result;
    }
    
    /**
     * @return The unique identifier of the data point in the hotspot database.
     */
    public long getUID()
    {
        return uid;
    }
    
    /**
     * @return      The website URL that is associated to the hotspot
     */
    public String getWebsite()
    {
        return website;
    }
    
    public void setAddress1(String address)
    {
        // These char-array setters call toCharArray, so a null argument throws
        // NullPointerException instead of clearing the field.
        address1 = address.toCharArray();
    }
   
    public void setAddress2(String address)
    {
        address2 = address.toCharArray();
    }
    
    public void setCategoryDescription(String category)
    {
        categoryDescription = category;
    }

    public void setCategoryUID(String uid)
    {
        try
        {
            // A null, empty or non-numeric string, or one beyond the long range, is caught and
            // stored as 0, e.g. "15" gives 15 but "abc" gives 0.
            categoryUid = Long.parseLong(uid);
        }
        catch(Exception ex)
        {
            categoryUid = 0;
        }
    }
    
    public void setCountry(String country)
    {
        this.country = country.toCharArray();
    }
    
    public void setCounty(String county)
    {
        this.county = county.toCharArray();
    }

    public void setLat(double latitude)
    {
        this.latitude = latitude;
    }
    
    public void setLon(double longitude)
    {
        this.longitude = longitude;
    }
   
    public void setName(String name)
    {
        this.name = name.toCharArray();
    }
    
    public void setPhoneNumber(String phone)
    {
        this.phoneNumber = phone;
    }
    
    public void setPostcode(String postcode)
    {
        this.postcode = postcode.toCharArray();
    }
    
    public void setSSID(String ssid)
    {
        this.ssid = ssid.toCharArray();
    }
    
    public void setServiceProviderName(String name)
    {
        this.serviceProviderName = name;
    }
   
    public void setTown(String town)
    {
        this.town = town.toCharArray();
    }

    public void setTypeUID(String uid)
    {
        try
        {
            // A null, empty or non-numeric string, or one beyond the long range, is caught and
            // stored as 0.
            typeUid = Long.parseLong(uid);
        }
        catch(Exception ex)
        {
            typeUid = 0;
        }
    }
    
    public void setUID(String uid)
    {
        try
        {
            // A null, empty or non-numeric string, or one beyond the long range, is caught and
            // stored as 0.
            this.uid = Long.parseLong(uid);
        }
        catch(Exception ex)
        {
            this.uid = 0;
        }
    }
    
    public void setWebsite(String site)
    {
        website = site;
    }
    
    /**
     * Overloading toString()
     * @return The String representation of the HSFHotspot
     */
    @Override public String toString()
    {
        // A hotspot with no name prints "null" in place of the name.
        return (getName() + " <" + getCoordinate().getLatitude() + ", " + (getCoordinate().getLongitude()) + "> " + getUID());
    }
}
