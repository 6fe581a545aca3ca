/*
 * Thrown by checkUpdateInterrupted when the update status requires a full update.
 */
package com.zaldalin.hsflibrary.PublicClasses;

public class InterruptedUpdateException extends Exception{

    public InterruptedUpdateException(String message) {
        super(message);
    }
}
