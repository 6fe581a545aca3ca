/*
 * Fallback that the search methods throw for errors with no specific mapping.
 */
package com.zaldalin.hsflibrary.PublicClasses;

public class SearchException extends Exception{
    public SearchException(String message) {
        super(message);
    }
}
