package com.zaldalin.fac.connect.views;

/**
 * Lets a connect screen ask its host to return home, or tell it that registration is done.
 */
public interface ConnectContainerActions {
    public void showHome();

    public void onRegistrationComplete();
}
