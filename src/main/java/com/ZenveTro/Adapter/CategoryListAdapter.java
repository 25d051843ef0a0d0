/*
 * Binds one row per listing from parallel lists: title, short text, a distance from the vendor
 * home point to the geocoded row address, an image loaded through Picasso, and a star rating. A
 * tap stores the row's listing and category ids in Sharedpref, geocodes the address again into the
 * static latLng, and swaps the shared CategoryDetailsFragment into frame_catlist with a back-stack
 * entry. The two constructors set the same fields and differ only in which host fragment they
 * keep. Each geocoding call blocks the calling thread.
 */
package com.ZenveTro.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Fragment.CategoryDetailsFragment;
import com.ZenveTro.Fragment.CategoryListFragment;
import com.ZenveTro.Fragment.SearchListFragment;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.AndroidVersion;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.ZenveTro.locationfiles.DistanceCalculator;
import com.ZenveTro.ui.VendorHome.VendorHomeFragment;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The row count comes from images, so each of the other lists must have at least images.size()
 * entries or a bind throws IndexOutOfBoundsException.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
    /**
     * The lists are read by row position, so entry i of each list describes the same listing.
     */
    private ArrayList<String> heading, content, id, cat_id, star_count, location;
    Activity context;
    CategoryListFragment categoryListFragment;
    SearchListFragment searchListFragment;
    ArrayList<AndroidVersion> images;
    String lat, longs;
    /**
     * Static, so it is shared by every instance. It holds the coordinates of the most recently
     * tapped row, or null when that row's address could not be geocoded.
     */
    public static LatLng latLng;
    /**
     * One details fragment is created per adapter, and every row tap replaces the container with
     * this same instance.
     */
    Fragment myFragment = new CategoryDetailsFragment();
    /**
     * Left unset until the first tap, which assigns it from the activity's framework fragment
     * manager.
     */
    FragmentManager manager;
    Sharedpref sharedpref;
    /**
     * Used by the category list screen; searchListFragment stays null with this constructor.
     */
    public CategoryListAdapter(FragmentActivity context, CategoryListFragment categoryListFragment, ArrayList<String> location,
                               ArrayList<String> heading, ArrayList<String> content, ArrayList<String> id, ArrayList<AndroidVersion> androidVersions, ArrayList<String> cat_id, ArrayList<String> star_count
    ) {
        this.context = context;
        this.heading = heading;
        this.content = content;
        this.id = id;
        this.images=androidVersions;
        this.categoryListFragment = categoryListFragment;
        sharedpref =new Sharedpref(context);
        this.cat_id = cat_id;
        this.star_count = star_count;
        this.location = location;
        Log.e("llll", "" + location);
    }

    /**
     * Used by the search screen; categoryListFragment stays null with this constructor.
     */
    public CategoryListAdapter(FragmentActivity context, SearchListFragment searchListFragment, ArrayList<String> location,
                               ArrayList<String> heading, ArrayList<String> content, ArrayList<String> id, ArrayList<AndroidVersion> androidVersions,
                               ArrayList<String> cat_id, ArrayList<String> star_count
    ) {
        this.context = context;
        this.heading = heading;
        this.content = content;
        this.id = id;
        this.images=androidVersions;
        this.searchListFragment = searchListFragment;
        sharedpref =new Sharedpref(context);
        this.cat_id = cat_id;
        this.star_count = star_count;
        this.location = location;
        Log.e("llll", "" + location);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_category_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.heading.setText(heading.get(position));
        holder.content.setText(content.get(position));
        System.out.println("Loc <><><><><> ::  "+location.get(position));
        // Geocodes on every bind, so scrolling triggers a blocking lookup per row; a null result
        // (place not found or lookup failed) leaves the distance blank.
        LatLng coordinates=convertAddress(location.get(position));
        if (coordinates == null) {
            holder.distance.setText("");
        } else {
            // The origin is VendorHomeFragment's static lat/longi, so those values must already be
            // set. The text is "DISTANCE : " + the calculator's result + " KM".
            holder.distance.setText("DISTANCE : "+DistanceCalculator.findDistance(VendorHomeFragment.lat, VendorHomeFragment.longi, coordinates.latitude, coordinates.longitude)+ " KM");
        }
        // An entry equal to the string "null" loads the app logo for the image, placeholder and
        // error. Any other entry appends its URL to api.IMAGE_URL, shows the profile drawable
        // while loading and is resized to 80 by 80 pixels.
        if (images.get(position).equals("null")){
            Picasso.get()
                    .load(R.drawable.logo)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(holder.imageView);
        }else {
            Picasso.get()
                    .load(api.IMAGE_URL + images.get(position).getAndroid_image_url())
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.logo)
                    .resize(80, 80)
                    .into(holder.imageView);
        }
        // The listener captures the position as bound. A row that moves without being rebound
        // still reports its old index.
        holder.category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are written before the transaction is committed, so they are in place
                // by the time the details fragment is attached.
                sharedpref.setListingId(id.get(position));
                sharedpref.setCatId(cat_id.get(position));
                manager = context.getFragmentManager();
                // Geocodes again on the UI thread instead of reusing the bind-time result. A
                // failed lookup stores null in the static field.
                latLng =convertAddress(location.get(position));
                System.out.println(">>>>>>>>>> :: "+" :: "+latLng);
                // The "list" back-stack entry lets the back button restore this list in
                // frame_catlist.
                manager.beginTransaction()
                        .replace(R.id.frame_catlist, myFragment)
                        .addToBackStack("list")
                        .commit();
            }
        });

        // The rating text must parse as a float. For example, "3.5" fills three and a half stars,
        // while a non-numeric entry throws NumberFormatException and a null entry throws
        // NullPointerException.
        holder.ratingBar.setRating(Float.parseFloat(star_count.get(position)));
    }
    @Override
    public int getItemCount() {
        // The row count is taken from images, not from heading.
        return images.size();
    }

    // Geocodes the address and returns the coordinates of the first match, or null when there is
    // none or the lookup fails
    public LatLng convertAddress(String place) {
        Geocoder coder = new Geocoder(context);
        try {
            // Asks for up to five matches and uses only the first. The call is synchronous and can
            // throw IOException when the service is unavailable.
            List<Address> addressList = coder.getFromLocationName(place,5);

            if (addressList == null || addressList.isEmpty()) {
                return null;
            }
            Address address = addressList.get(0);

            double lat = address.getLatitude();
            double lng = address.getLongitude();
            Log.i("Lat",""+lat);
            Log.i("Lng",""+lng);
            return  new LatLng(address.getLatitude(), address.getLongitude());

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same lookup as convertAddress: null when the geocoder yields no match or an IOException
     * occurs.
     */
    public LatLng getLocationFromAddress(Context context, String strAddress)  {

        // Takes its Context from the caller rather than from the adapter's activity.
        Geocoder coder = new Geocoder(context);
        List<Address> addressList;
        LatLng coordinates = null;

            try {
                addressList = coder.getFromLocationName(strAddress,5);

                if (addressList==null || addressList.isEmpty()) {
                    return null;
                }
                Address address = addressList.get(0);

                coordinates = new LatLng(address.getLatitude(), address.getLongitude() );
            } catch (IOException e) {
                e.printStackTrace();
            }


        return coordinates;
    }
    /**
     * Resolves each row's views once per inflated layout, so binds only set values.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView heading;
        private TextView content;
        private ImageView imageView;
        private RatingBar ratingBar;
        LinearLayout category;
        TextView distance;
        public ViewHolder(View itemView) {
            super(itemView);
            heading = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.short_content);
            imageView = (ImageView) itemView.findViewById(R.id.image_list);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating);
            category =(LinearLayout) itemView.findViewById(R.id.lyt_parent);
            distance=(TextView)itemView.findViewById(R.id.distance);
        }
    }

}
