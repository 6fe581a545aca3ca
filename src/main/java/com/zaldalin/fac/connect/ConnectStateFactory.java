/*
 * Hands out a new ConnectStateModelFactory on every call, keeping no state here.
 */
package com.zaldalin.fac.connect;

import com.zaldalin.fac.BaseActivity;

public class ConnectStateFactory {
    public static ConnectStateModelFactory create(BaseActivity activity) {
        return new ConnectStateModelFactory();
    }
}
