/*
 * Thrown by getOnlineDatasets when fetching the dataset list fails.
 */
package com.zaldalin.hsflibrary.PublicClasses;

public class DiscoveryException extends Exception{
    public DiscoveryException(String message) {
        super(message);
    }
}
