package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error with a HSFCategory object
 */
public class HSFCategoryException extends Exception
{
    /**
     * Creates the HSFCategoryException
     * @param message The string to output
     */
    public HSFCategoryException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries along.
        super(message);
    }
}
