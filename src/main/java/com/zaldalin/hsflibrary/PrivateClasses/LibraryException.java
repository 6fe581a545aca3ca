/*
 * Checked exception that carries an ErrorCode along with its message, read back through
 * getErrorCode.
 */
package com.zaldalin.hsflibrary.PrivateClasses;

public class LibraryException extends Exception {
    private ErrorCode errorCode;

    public LibraryException(ErrorCode errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
