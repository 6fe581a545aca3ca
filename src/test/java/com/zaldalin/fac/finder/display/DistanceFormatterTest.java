/*
 * Checks how a distance in metres becomes text with a unit, under the unit system read from the
 * settings singleton. It also checks that the distance helpers measure between two points and hand
 * back a formatter for the result. Each test stores its unit system in the settings before
 * formatting, because the format helper reads it back on every call.
 */
package com.zaldalin.fac.finder.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.zaldalin.fac.finder.DistanceCalculator;
import com.zaldalin.fac.settings.DistanceUnits;
import com.zaldalin.fac.settings.SettingsManager;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Distances and their units: yards up to 250 then miles, metres up to 1000 then kilometres, two
 * decimals below 100 of the larger unit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DistanceFormatterTest {

    /**
     * Set before each test from the Robolectric application and used for the settings and string
     * resources.
     */
    Context context;

    @Before
    public void start() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a fresh formatter for each call, so no distance or unit system carries over from an
     * earlier assertion.
     */
    String format(float meters) {
        DistanceFormatter f = new DistanceFormatter();
        f.setDistance(meters);
        // The unit system comes from the persisted settings at call time, so a test must call
        // setUnits before format or it gets whatever an earlier test left.
        f.setUnitSystem(SettingsManager.getInstance(context).getUnits());
        return f.formatWithAbbreviation(context);
    }

    static Location location(double lat, double lon) {
        Location l = new Location("test");
        l.setLatitude(lat);
        l.setLongitude(lon);
        return l;
    }

    @Test
    public void imperialShowsYardsUpTo250ThenMiles() {
        SettingsManager.getInstance(context).setUnits(DistanceUnits.IMPERIAL);
        // 200 m is about 218.7 yd, which is under 250, so it shows as whole yards: 219.
        assertEquals("219 yd", format(200f));
        // 300 m is about 328 yd, over 250, so it switches to miles: 300 / 1609.344 ≈ 0.186, shown
        // with two decimals as 0.19.
        assertEquals("0.19 mi", format(300f));
        // 200000 m ≈ 124.3 mi, which is at least 100, so the decimals are dropped.
        assertEquals("124 mi", format(200000f));
    }

    @Test
    public void metricShowsMetresUpTo1000ThenKilometres() {
        SettingsManager.getInstance(context).setUnits(DistanceUnits.METRIC);
        // Exactly 1000 m still shows in metres, so the switch to kilometres happens only above
        // 1000.
        assertEquals("1000 m", format(1000f));
        assertEquals("1.50 km", format(1500f));
        // 150 km is at least 100 of the larger unit, so no decimals.
        assertEquals("150 km", format(150000f));
    }


    @Test
    public void distanceIsMeasuredBetweenTheTwoPoints() {
        SettingsManager.getInstance(context).setUnits(DistanceUnits.METRIC);
        // 0.01 degree of latitude is about 1.11 km.
        assertEquals("1.11 km", DistanceCalculator.calculate(location(51.50, -0.12), location(51.51, -0.12), context)
                .formatWithAbbreviation(context));
        // The LatLng form must give the same text as the Location form for the same two points.
        assertEquals("1.11 km", DistanceCalculator.calculateDistance(new LatLng(51.50, -0.12), new LatLng(51.51, -0.12), context)
                .formatWithAbbreviation(context));
        // A missing start point yields null rather than a formatter.
        assertNull(DistanceCalculator.calculateDistance(null, new LatLng(51.51, -0.12), context));
    }
}
