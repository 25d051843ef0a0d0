/*
 * Takes a one-time snapshot of the device position: init asks LocationManager for the last known
 * GPS fix and falls back to the network provider. It never requests live updates. init must run
 * before the getters or showSettingsAlert, because it stores the context and the position they
 * use. When no fix is found, both coordinates stay at 0.0.
 */
package com.ZenveTro.Ulity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the last known GPS or network position once, in init. canGetLocation is true only when
 * such a position was found.
 */
public class GPSTracker {

    private Context context;
    private Location location;
    private double latitude, longitude;

    public GPSTracker() {
    }

    public void init(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            // GPS is tried first, and the network provider is asked only when GPS has no cached
            // fix.
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    /**
     * This returns 0.0 when init found no position, so check canGetLocation first.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Offers to open the system location settings.
     */
    public void showSettingsAlert() {
        // This uses the context stored by init, so it must not be called before init.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setTitle("Location settings");
        alertDialog.setMessage("Location is not available. Do you want to open the location settings?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
