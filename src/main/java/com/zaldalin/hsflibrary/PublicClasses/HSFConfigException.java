package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error with the HSFConfig
 */
public class HSFConfigException extends Exception 
{
    /**
     * Creates the HSFConfigException
     * @param message The string to output
     */
    public HSFConfigException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries.
        super(message);
    }
}
