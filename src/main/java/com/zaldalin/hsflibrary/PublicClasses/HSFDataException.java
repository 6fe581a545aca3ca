package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error with the data
 */
public class HSFDataException extends Exception 
{
    /**
     * Creates the HSFDataException
     * @param message The string to output
     */
    public HSFDataException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries.
        super(message);
    }
}
