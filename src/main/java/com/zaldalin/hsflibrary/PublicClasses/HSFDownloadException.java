package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error in the Download
 */
public class HSFDownloadException extends Exception 
{
    /**
     * Creates the HSFDownloadException
     * @param message The string to output
     */
    public HSFDownloadException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries.
        super(message);
    }
}
