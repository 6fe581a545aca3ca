/*
 * Checked exception type that carries only a message string for its caller.
 */
package com.zaldalin.hsflibrary.PublicClasses;

public class HSFLibraryException extends Exception {
    public HSFLibraryException(String message) {
        super(message);
    }
}
