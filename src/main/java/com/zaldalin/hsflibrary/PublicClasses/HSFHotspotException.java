package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error with a HSFHotspot object
 */
public class HSFHotspotException extends Exception 
{
    /**
     * Creates the HSFHotspotException
     * @param message The string to output
     */
    public HSFHotspotException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries.
        super(message);
    }
}
