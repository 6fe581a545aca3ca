package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief    An exception that is thrown when there is an error with the parsing
 */
public class HSFParseException extends Exception 
{
    /**
     * Creates the HSFParseException
     * @param message   The string to output
     */
    public HSFParseException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries.
        super(message);
    }
}
