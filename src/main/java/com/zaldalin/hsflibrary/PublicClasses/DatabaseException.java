/*
 * Thrown by the HSFLibrary constructor when reattaching the datasets fails.
 */
package com.zaldalin.hsflibrary.PublicClasses;

public class DatabaseException extends Exception{
    public DatabaseException(String message) {
        super(message);
    }
}
