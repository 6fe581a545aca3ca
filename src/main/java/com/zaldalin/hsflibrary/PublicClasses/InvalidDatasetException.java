/*
 * Thrown by removeDataset when the dataset's installedPath is blank or null.
 */
package com.zaldalin.hsflibrary.PublicClasses;

public class InvalidDatasetException extends Exception {
    public InvalidDatasetException(String message) {
        super(message);
    }
}
