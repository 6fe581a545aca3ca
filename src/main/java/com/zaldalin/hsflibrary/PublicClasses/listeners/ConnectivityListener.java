package com.zaldalin.hsflibrary.PublicClasses.listeners;

/**
 * A connection check supplied by the app in place of the library's own.
 */
public interface ConnectivityListener {
    boolean isConnected();
}
