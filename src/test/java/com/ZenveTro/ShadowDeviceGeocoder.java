/*
 * Replaces Android's Geocoder under Robolectric with a lookup over a static, insertion-ordered
 * table of named places that place() fills. A reverse lookup returns the one closest place, and a
 * name lookup returns the places whose key and query contain one another. isPresent always answers
 * true, so code that checks for a geocoder goes on to call it. The Resetter empties the table
 * between tests, so each test's places must be added again.
 */
package com.ZenveTro;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Plays the device's geocoding service: answers from the places a test or the start gives it. */
@Implements(Geocoder.class)
public class ShadowDeviceGeocoder {
    /**
     * Keys are lower-cased with the root locale. Putting a name that is already there replaces its
     * address but keeps its first position in iteration order.
     */
    private static final Map<String, Address> places = new LinkedHashMap<>();

    public static void place(String name, double latitude, double longitude, String locality) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setLocality(locality);
        address.setAddressLine(0, name + ", " + locality + ", Haryana, India");
        places.put(name.toLowerCase(Locale.ROOT), address);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        Address nearest = null;
        double best = Double.MAX_VALUE;
        for (Address a : places.values()) {
            // The distance is the sum of the absolute latitude and longitude differences in
            // degrees, which is enough to rank places. On a tie the earlier place is kept. An
            // empty table gives an empty list, and the list never holds more than one address.
            double d = Math.abs(a.getLatitude() - latitude) + Math.abs(a.getLongitude() - longitude);
            if (d < best) {
                best = d;
                nearest = a;
            }
        }
        if (nearest != null) found.add(nearest);
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        String wanted = locationName == null ? "" : locationName.toLowerCase(Locale.ROOT);
        for (Map.Entry<String, Address> e : places.entrySet()) {
            // The match works in both directions, so the stored key "samalkha" matches the query
            // "Near Samalkha". A null or empty query is contained in every key, so it returns the
            // first maxResults places in insertion order. A maxResults of zero or less returns
            // nothing.
            if (found.size() < maxResults && (wanted.contains(e.getKey()) || e.getKey().contains(wanted))) {
                found.add(e.getValue());
            }
        }
        return found;
    }

    @Resetter
    public static void reset() {
        places.clear();
    }
}
