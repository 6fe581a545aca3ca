package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

/**
 * @brief   A class representing the information for a possible update
 * 
 */
public class HSFUpdateInfo 
{
    private int numberOfUpdatesAvailable;
    /**
     * Size is held as a float; the unit is set by whoever fills it and is not fixed here.
     */
    private float totalEstimatedDownloadSize;
    
    /**
     * Returns the number of updates available for download
     */
    public int getNumberOfUpdatesAvailable()
    {
        return numberOfUpdatesAvailable;
    }
    
    /**
     * Returns the estimated total download size of the updates
     */
    public float getTotalEstimatedDownloadSize()
    {
        return totalEstimatedDownloadSize;
    }

    public void setNumberOfUpdatesAvailable( int value )
    {
        numberOfUpdatesAvailable = value;
    }
    
    public void setTotalEstimatedDownloadSize( float value )
    {
        totalEstimatedDownloadSize = value;
    }
}
