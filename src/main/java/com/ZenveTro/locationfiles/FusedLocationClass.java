/*
 * start registers a listener on GPS when that provider is enabled, and on the network provider
 * otherwise. The listener unregisters itself on its first callback, so each start call handles at
 * most one fix. The other three listener callbacks are empty, so provider changes have no effect
 * here.
 */
package com.ZenveTro.locationfiles;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.VendorHome.VendorHomeFragment;

/**
 * Asks the LocationManager for one position fix. The fix is stored in Sharedpref UserLat/UserLng
 * and in VendorHomeFragment.lat/longi, where the screens read it.
 */
public class FusedLocationClass {

    private Context context;
    private LocationManager locationManager;

    public FusedLocationClass(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    public void start() {
        // The constructor accepts a null manager; it is then fetched from the context here.
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        // Only GPS being enabled is checked; when it is off, the network provider is used without
        // checking it.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        try {
            // Zero minimum time and distance ask for every update; the main looper delivers the
            // callback on the UI thread.
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // Unregistering before anything else turns the registration into a one-shot request,
            // so later updates do not overwrite the stored fix.
            locationManager.removeUpdates(this);
            Log.e("fused_location", location.getLatitude() + "and" + location.getLongitude());
            Sharedpref sharedpref = new Sharedpref(context);
            // Latitude and longitude are narrowed to float for storage, while the static fields
            // below keep the full doubles.
            sharedpref.setUserLat((float) location.getLatitude());
            sharedpref.setUserLng((float) location.getLongitude());
            VendorHomeFragment.lat = location.getLatitude();
            VendorHomeFragment.longi = location.getLongitude();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
}
