package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error with location
 */
public class HSFLocationException extends Exception 
{
    /**
     * Creates the HSFLocationException
     * @param message The string to output
     */
    public HSFLocationException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries.
        super(message);
    }
}
