/*
 * Asks each enabled provider in turn for its last fix and returns the first one found. No new fix
 * is ever requested.
 */
package com.callalio.xueyi.sdcard.tools;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position as {latitude, longitude}, or null when none is known or the
 * app may not read it.
 */
public class LocationUtil {

    public static double[] getLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        try {
            // Only enabled providers are listed, and the first one with a fix wins, even if
            // another provider holds a newer one.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return new double[]{location.getLatitude(), location.getLongitude()};
                }
            }
        } catch (SecurityException e) {
            return null;
        }
        return null;
    }
}
