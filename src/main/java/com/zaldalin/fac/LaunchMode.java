/*
 * Launch modes; AppSettings.getLaunchMode returns LAUNCH_MODE_FIND for every brand.
 */
package com.zaldalin.fac;

public enum LaunchMode {
    LAUNCH_MODE_FIND,
    LAUNCH_MODE_CONNECT,
}
