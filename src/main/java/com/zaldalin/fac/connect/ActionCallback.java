/*
 * Callback with one no-argument execute method for an action to run later.
 */
package com.zaldalin.fac.connect;

public interface ActionCallback {

    void execute();
}
