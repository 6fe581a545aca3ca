/*
 * Sets out the steps a registration launcher provides: prompting the user, starting registration,
 * checking status and handling the result.
 */
package com.zaldalin.fac.registration;

import com.zaldalin.fac.sidemenu.MenuActionCallback;

public abstract class RegistrationLauncher {
    public abstract void showRegistrationChoice(MenuActionCallback dismissListener);
    public abstract void handleRegistrationResult(String result);
    public abstract boolean needsRegistration();
    public abstract void startRegistration();
}
