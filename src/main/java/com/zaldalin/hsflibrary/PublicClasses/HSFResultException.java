package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error with the resultset or result object
 */
public class HSFResultException extends Exception 
{
    /**
     * Creates the HSFResultException
     * @param message The string to output
     */
    public HSFResultException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries along.
        super(message);
    }
}
