package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error with the network
 */
public class HSFNetworkException extends Exception 
{
    /**
     * Creates the HSFNetworkException
     * @param message The string to output
     */
    public HSFNetworkException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries.
        super(message);
    }
}
