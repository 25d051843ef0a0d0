package com.ZenveTro.locationfiles;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Turns a position into the first address line (comma separated, e.g. "street, city, state").
 */
public class GeocodingClass {

    private Context context;

    public GeocodingClass(Context context) {
        this.context = context;
    }

    /**
     * Returns "" when the geocoder fails or finds nothing; callers split the result on ",".
     */
    public String findcity(Location location) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            // Asking for at most one result means only the best match is used.
            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // A missing result list, an empty list or a null first line all fall through to "".
            if (addresses != null && !addresses.isEmpty() && addresses.get(0).getAddressLine(0) != null) {
                return addresses.get(0).getAddressLine(0);
            }
        } catch (IOException e) {
            // The geocoder throws IOException when its service or the network is unavailable; that
            // case also returns "".
            e.printStackTrace();
        }
        return "";
    }
}
