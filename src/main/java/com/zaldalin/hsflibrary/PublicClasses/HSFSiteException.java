package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error with a HSFSite object
 */
public class HSFSiteException extends Exception 
{
    /**
     * Creates the HSFSiteException
     * @param message The string to output
     */
    public HSFSiteException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries.
        super(message);
    }
}
