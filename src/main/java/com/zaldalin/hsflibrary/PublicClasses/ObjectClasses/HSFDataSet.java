/*
 * Holds one dataset's descriptive fields, file locations, sizes, update timestamp and meta flag,
 * filled through setters and read back through getters. No field is checked, so each keeps
 * whatever its last setter stored, and unset numbers stay 0. toString builds a short label from
 * the title and ID.
 */
package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

/**
 * @brief The data structure representing a HotSpot dataset
 * 
 */
public class HSFDataSet 
{
    private String  title;
    
    private String  subtitle;
    
    private String  datasetID;
    
    private String  downloadPath;
    
    private String  fileName;
    
    /**
     * Stored as a long, but setTransferSize takes an int, so any value set through it stays within
     * int range.
     */
    private long    transferSize;
    
    private String  installedPath;
    
    private long    lastUpdated;
    
    private long    fileSize;
    
    //Default to false
    private boolean isMetaDataset;
    
    /**
     * Sentinel -1 that callers can store as lastUpdated; no method in this class compares against
     * it.
     */
    public static int LAST_UPDATED_MALFORMED_VALUE = -1;
    
    public String getDatasetID() {
        return datasetID;
    }
    
    public String getDownloadPath() {
        return downloadPath;
    }
    
    public String getFileName() {
        return fileName;
    }
    
    public long getFileSize() {
        return fileSize;
    }
    
    public String getInstalledPath() {
        return installedPath;
    }
    
    public boolean getIsMetaDataset() {
        return isMetaDataset;
    }
    
    public long getLastUpdated() {
        return lastUpdated;
    }
    
    public String getSubtitle() {
        return subtitle;
    }
    
    public String getTitle() {
        return title;
    }
    
    public long getTransferSize() {
        return transferSize;
    }
    
    public void setDatasetID(String datasetID) {
        this.datasetID = datasetID;
    }
    
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }
    
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
    
    public void setInstalledPath(String installedPath) {
        this.installedPath = installedPath;
    }
    
    public void setIsMetaDataset(boolean isMetaDataset) {
        this.isMetaDataset = isMetaDataset;
    }
    
    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }
    
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    
    public void setTitle(String title) {
        this.title = title;
    }
    
    /**
     * The int argument widens to long on assignment.
     */
    public void setTransferSize(int transferSize) {
        this.transferSize = transferSize;
    }
    
    /**
     * Overloading toString()
     * @return The String representation of the HSFDataSet
     */
    @Override public String toString()
    {
        // The null test must run first, or equals would throw on a null title; null or empty gives
        // e.g. "ID: 42".
        if (getTitle() == null || 
                getTitle().equals(""))
            return "ID: " + getDatasetID();
        
        // With a title, e.g. title "Maps" and ID "42" give "Title: Maps, ID: 42"; a null ID prints
        // as "null".
        return "Title: " + getTitle() + ", ID: " + getDatasetID();
    }
}
