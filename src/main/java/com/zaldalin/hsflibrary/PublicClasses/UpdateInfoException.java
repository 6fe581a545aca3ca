/*
 * Thrown by getUpdateInfo when fetching the update information raises a LibraryException.
 */
package com.zaldalin.hsflibrary.PublicClasses;

public class UpdateInfoException extends Exception{
        public UpdateInfoException(String message) {
            super(message);
        }
}
