/*
 * Callback that reports completion with a boolean flag and an exception.
 */
package app.wispr.model;

public interface ErrorCallback
{
    public void onComplete ( boolean flag, Exception error );
}
