package com.zaldalin.fac.connect.views;

/**
 * Lets a connect screen ask its container to return home.
 */
public interface ConnectContainerActions {
    public void showHome();

    public void onRegistrationComplete();
}
