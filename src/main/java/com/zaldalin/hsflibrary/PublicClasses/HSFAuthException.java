package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error with the authentication
 */
public class HSFAuthException extends Exception 
{
    /**
     * Creates the HSFAuthException
     * @param message The string to output
     */
    public HSFAuthException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries.
        super(message);
    }
}
