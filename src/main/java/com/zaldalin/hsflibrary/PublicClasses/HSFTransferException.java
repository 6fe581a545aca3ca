package com.zaldalin.hsflibrary.PublicClasses;

/**
 * @brief   An exception that is thrown when there is an error in the transfer
 */
public class HSFTransferException extends Exception 
{
    /**
     * Creates the HSFTransferException
     * @param message The string to output
     */
    public HSFTransferException(String message)
    {
        // Checked exception, so every caller must catch or declare it; the message is the only
        // detail it carries.
        super(message);
    }
}
