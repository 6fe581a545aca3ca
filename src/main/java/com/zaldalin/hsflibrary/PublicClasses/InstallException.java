/*
 * Passed to the dataset listener when a downloaded dataset fails to install.
 */
package com.zaldalin.hsflibrary.PublicClasses;

public class InstallException extends Exception{
    public InstallException(String message) {
        super(message);
    }
}
