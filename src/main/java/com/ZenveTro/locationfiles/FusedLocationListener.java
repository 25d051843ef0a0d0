package com.ZenveTro.locationfiles;

import android.location.Location;

/**
 * Receives a position fix.
 */
public interface FusedLocationListener {

    /**
     * This is called with each new fix that the implementer receives.
     */
    void onLocationChanged(Location location);
}
