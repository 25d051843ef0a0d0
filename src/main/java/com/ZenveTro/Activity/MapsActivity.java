/*
 * Shows a map with one marker at a coordinate taken from intent extras, falling back to the stored
 * user coordinates. In "add" mode it also shows an address field and a confirm button. onCreate
 * sets lat and lng before the map callback, so onMapReady centres on those values. getUserLocation
 * asks for location permission, reads the last network location, publishes it in the static lats
 * and longi, and reverse-geocodes it into the address field; when no location is known, it starts
 * the fused location class instead.
 */
package com.ZenveTro.Activity;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.locationfiles.FusedLocationClass;
import com.ZenveTro.locationfiles.FusedLocationListener;
import com.ZenveTro.locationfiles.GeocodingClass;
import com.ZenveTro.locationfiles.PermissionHelper;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    float userLat;
    private FusedLocationListener locationListener;
    private final String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    Location mylocation;
    GeocodingClass geocodingClassObj;
    /**
     * Float copies of the last known location; a value of zero is taken to mean that no location
     * was found.
     */
    float userLng = 0.0f;
    private LocationRequest mLocationRequest;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Marker coordinates; both stay 0 unless an intent extra or the stored preference sets them.
     */
    double lng, lat;
    PermissionHelper permission;
    private LocationManager locationManager;
    /**
     * Static, so other classes can read the last coordinates found here without a reference to
     * this activity, and the values outlive each instance.
     */
    public static double lats, longi;
    EditText editText_address;
    Button confirm;
    Sharedpref sharedpref;
    String act;
    FusedLocationListener fusedLocationListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.locationget);

        sharedpref = new Sharedpref(MapsActivity.this);
        act =sharedpref.getActivity();
        // The "lat" extra is read only when "long" is present, and both must be numeric strings;
        // for example, "73.85" parses to 73.85.
        if(getIntent().getStringExtra("long")!=null) {
            lng=Double.parseDouble(getIntent().getStringExtra("long"));
            lat=Double.parseDouble(getIntent().getStringExtra("lat"));
        }
        // A point at exactly 0,0 counts as absent, so the stored user location replaces it.
        if(lng==0 && lat ==0){
             lat= sharedpref.getUserLat();
             lng = sharedpref.getUserLng();
        }

        Log.e("getlatlang"," "+lat+" "+lng);
        geocodingClassObj = new GeocodingClass(this);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapFragment);
        // onMapReady runs later on the main thread, after lat and lng have been set above.
        mapFragment.getMapAsync(this);
        editText_address= findViewById(R.id.edt_address);
        confirm = findViewById(R.id.btn_placeorder);
        // Confirm only goes back; the address text is not saved here.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();


            }
        });
        // Only "add" shows the address field and the confirm button; "CatDet" and every other
        // value hide them.
        if(act.equals("add")){

            editText_address.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.VISIBLE);

        }else if(act.equals("CatDet")){
            editText_address.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);

        }else {
            editText_address.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
        }

        // Called after the views are bound, because it may write into editText_address.
        getUserLocation();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {


        // Add a marker at the location and move the camera
        LatLng point = new LatLng(lat,lng);
        // The marker title comes from the "title" extra when one is given, otherwise it is
        // "Current Location".
        if (getIntent().getStringExtra("title") != null) {
            googleMap.addMarker(new MarkerOptions().position(point).title(getIntent().getStringExtra("title")));
        } else {
            googleMap.addMarker(new MarkerOptions().position(point).title("Current Location"));
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(point));
        // moveCamera jumps straight to the point, then animateCamera zooms in on it to level 15.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point, 15));
    }
    private void getUserLocation() {
        permission = new PermissionHelper(this);
        FusedLocationClass flc = new FusedLocationClass(this, locationManager);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        String locationProvider = LocationManager.NETWORK_PROVIDER;
        Log.e("provider", "network");

        Log.e("Permission", "" + permission.checkPermission(permissions));
        // When permission is missing, the request is sent with code 100 and mylocation stays null,
        // so control falls through to flc.start below.
        if (!permission.checkPermission(permissions)) {
            permission.requestPermission(100, permissions);
            Log.e("Permission", "" + permission.checkPermission(permissions));
        } else if (permission.checkPermission(permissions)) {
            flc = new FusedLocationClass(this, locationManager);
            mylocation = locationManager.getLastKnownLocation(locationProvider);
        }

        if (mylocation == null) {
            Log.e("location", "isnull" + mylocation);
            flc.start();
        } else {
            Log.e("location", "isNOTnull\t" + mylocation);
            // Passing each double through a string rounds it to float precision, about seven
            // significant digits.
            userLat = Float.valueOf(mylocation.getLatitude() + "");
            userLng = Float.valueOf(mylocation.getLongitude() + "");
            Log.e("user_location", userLat + "and" + userLng);
            // A coordinate of exactly 0 on either axis is treated as not found.
            if (userLat != 0 && userLng != 0) {
                lats = userLat;
                longi = userLng;
                String place_address = geocodingClassObj.findcity(mylocation);
                try {
                    // A place string with no comma makes index 1 throw; for example, "Pune" splits
                    // into one part, so the catch skips setText and the field keeps its old text.
                    String streetaddress = place_address.split(",")[0];
                    String statencode = place_address.split(",")[1];
                    String address=streetaddress+statencode;
                    editText_address.setText(place_address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, "Finding loacation...", Toast.LENGTH_SHORT).show();
                Log.e("user_location", "Not Found");
            }

        }
    }

}
