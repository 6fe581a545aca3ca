/*
 * Static lookup tables that turn an enum constant's ordinal into a case number from 1 upward, so
 * code can branch on ConnectionStatusMode, MapType and DistanceUnits values by int. Each table is
 * sized by its enum's values() length and filled once in the static block.
 */
package com.zaldalin.fac.settings.views;

import com.zaldalin.fac.settings.ConnectionStatusMode;
import com.zaldalin.fac.settings.MapType;
import com.zaldalin.fac.settings.DistanceUnits;

class SettingsEnumSwitchMaps {
    /**
     * Indexed by ConnectionStatusMode ordinals: OFF maps to 1, APP_ACTIVE to 2, ALWAYS to 3.
     */
    static final int[] $SwitchMap$com$zaldalin$fac$settings$ActivationMode = new int[ConnectionStatusMode.values().length];
    static final int[] $SwitchMap$com$zaldalin$fac$settings$MapType;
    static final int[] $SwitchMap$com$zaldalin$fac$settings$UnitSystem;

    static {
        // Each entry has its own try, so a constant missing from the enum at run time leaves its
        // slot at 0 instead of failing class loading.
        try {
            $SwitchMap$com$zaldalin$fac$settings$ActivationMode[ConnectionStatusMode.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError $ex) {}
        try {
            $SwitchMap$com$zaldalin$fac$settings$ActivationMode[ConnectionStatusMode.APP_ACTIVE.ordinal()] = 2;
        } catch (NoSuchFieldError $ex) {}
        try {
            $SwitchMap$com$zaldalin$fac$settings$ActivationMode[ConnectionStatusMode.ALWAYS.ordinal()] = 3;
        } catch (NoSuchFieldError $ex) {}
        $SwitchMap$com$zaldalin$fac$settings$MapType = new int[MapType.values().length];
        try {
            $SwitchMap$com$zaldalin$fac$settings$MapType[MapType.MAP.ordinal()] = 1;
        } catch (NoSuchFieldError $ex) {}
        try {
            $SwitchMap$com$zaldalin$fac$settings$MapType[MapType.SATELLITE.ordinal()] = 2;
        } catch (NoSuchFieldError $ex) {}
        try {
            $SwitchMap$com$zaldalin$fac$settings$MapType[MapType.HYBRID.ordinal()] = 3;
        } catch (NoSuchFieldError $ex) {}
        // Indexed by DistanceUnits ordinals: IMPERIAL maps to 1, METRIC to 2.
        $SwitchMap$com$zaldalin$fac$settings$UnitSystem = new int[DistanceUnits.values().length];
        try {
            $SwitchMap$com$zaldalin$fac$settings$UnitSystem[DistanceUnits.IMPERIAL.ordinal()] = 1;
        } catch (NoSuchFieldError $ex) {}
        try {
            $SwitchMap$com$zaldalin$fac$settings$UnitSystem[DistanceUnits.METRIC.ordinal()] = 2;
        } catch (NoSuchFieldError $ex) {}
    }
}
