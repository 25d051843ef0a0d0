/*
 * Holds no state; findDistance is static, so callers need no instance to use it.
 */
package com.ZenveTro.locationfiles;

/**
 * Great-circle distance between two positions.
 */
public class DistanceCalculator {

    /**
     * The mean Earth radius, which puts the result in kilometres.
     */
    private static final double EARTH_RADIUS_KM = 6371.0;

    public DistanceCalculator() {
    }

    /**
     * Haversine distance in kilometres, rounded to two decimals.
     */
    public static double findDistance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // a is the squared half-chord between the points, ranging from 0 for the same point to 1
        // for antipodes.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double distance = EARTH_RADIUS_KM * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Two-decimal rounding, e.g. 12.3456 km becomes 1234.56, rounds to 1235 and is returned as
        // 12.35.
        return Math.round(distance * 100) / 100.0;
    }
}
