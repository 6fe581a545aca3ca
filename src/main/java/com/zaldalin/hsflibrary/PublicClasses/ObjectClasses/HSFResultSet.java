package com.zaldalin.hsflibrary.PublicClasses.ObjectClasses;

import java.util.ArrayList;

/**
 * @brief       Holds a list of hotspot results.
 *
 * @details     The HSFResultSet contains a list of hotspot results. It also details the type of
 *              results contained in the object (full, short, none).
 */
public class HSFResultSet
{
    /**
     * Starts as an empty list, not null; only setResults(null) can make getCount return -1.
     */
    private ArrayList<HSFHotspot> results = new ArrayList<HSFHotspot>();
    
    private HSFResultSet.HSFResultType resultsType;
    
    public HSFResultSet()
    {
    	
    }
    
    /**
    * The different types of results.
    */
   public enum HSFResultType
   {
       RTFull,
       RTShort,
       RTNone

   };
   
   /**
    * @details
    * Returns the number of results in the result set, or -1 if there is no result list
    */
    public int getCount()
    {
        // Tells a missing list (-1) apart from an empty one (0).
        if(results != null)
            return results.size();
        else
            return -1;
    }
    
    /**
     * @details
     * Returns the list of hotspot results within the HSFResultSet object.
     */
    public ArrayList<HSFHotspot> getResults()
    {
        // Returns the live list, so changes by the caller are seen by this result set.
        return results;
    }
    
    /**
     * @details
     * Returns the HSFResultType of the results.
     */
    public HSFResultSet.HSFResultType getResultsType()
    {
        return resultsType;
    }
   
   public void setResults(ArrayList<HSFHotspot> r)
   {
       // Keeps the caller's list as is, with no copy, and accepts null.
       results = r;
   }
   
   public void setResultsType(HSFResultSet.HSFResultType r)
   {
       resultsType = r;
   }
}
