/*
 * Checked exception raised when the library is unavailable; it carries the holder and its stored
 * error message.
 */
package com.zaldalin.fac.finder;

public class LibraryNotReadyException extends Exception {
    
    final HsfLibraryHolder holder;
    public LibraryNotReadyException(HsfLibraryHolder dataSets, String message) {
        super(message);
        this.holder = dataSets;
    }
}
