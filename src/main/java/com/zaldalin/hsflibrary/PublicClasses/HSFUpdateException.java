package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error with the updating
 */
public class HSFUpdateException extends Exception 
{
    /**
     * Creates the HSFUpdateException
     * @param message The string to output
     */
    public HSFUpdateException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries.
        super(message);
    }
}
