/*
 * Shows a user's active listings as rows and sends a tap on a row, its image or its edit icon to
 * the edit screen. onCreateViewHolder inflates a row, and onBindViewHolder fills its labels, loads
 * its image through Picasso and sets three click handlers. Each handler stores the row's id in
 * Sharedpref and then swaps the shared edit fragment into frame_catlist. The id reaches the edit
 * fragment only through Sharedpref, because the fragment is given no arguments here.
 */
package com.ZenveTro.Adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Fragment.EditActiveListingFragment;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.AndroidVersion;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.Ulity.api;
import com.ZenveTro.ui.ActiveListing.ActivelistingFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Binds listing rows from parallel lists; heading, content, location, city, id and images must
 * share one index per row, and the row count comes from heading alone, so a shorter list throws on
 * bind.
 */
public class ActiveListingAdapter extends RecyclerView.Adapter<ActiveListingAdapter.ViewHolder> {
 Activity context;
    private ArrayList<AndroidVersion> images;
    FragmentManager manager;
    /**
     * One edit fragment instance is created with the adapter and passed to every transaction, so
     * every row opens the same object.
     */
    Fragment myFragment = new EditActiveListingFragment();
    ActivelistingFragment activelistingFragment;
    Sharedpref sharedpref;
    String userid;
    private ArrayList<String>heading,content,id,location,city;

    /**
     * The lists are kept by reference, not copied, so changes the caller makes to them show up on
     * the next bind.
     */
    public ActiveListingAdapter(FragmentActivity activity, ActivelistingFragment activelistingFragment, ArrayList<String> heading, ArrayList<String> content, ArrayList<String> id, ArrayList<AndroidVersion> images, ArrayList<String> location, ArrayList<String> city) {

        this.context = activity;
        this.heading = heading;
        this.content = content;
        this.id = id;
        Log.e("id",""+id);
        this.location = location;
        this.city = city;
        this.images = images;
        this.activelistingFragment =activelistingFragment;
        sharedpref = new Sharedpref(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_review, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        // Each label gets a fixed prefix, and the city goes into the view the layout calls mobile;
        // for example, city Pune shows as "City : Pune".
        holder.heading.setText("Category Name : "+heading.get(i));
        holder.content.setText("Listing Name : "+content.get(i));
        holder.location.setText("Address : "+location.get(i));
        holder.mobile.setText("City : "+city.get(i));
        Log.e("img_value", "path" + String.valueOf((images.get(i))));
        // A row whose image entry equals the text "null" gets the logo. Any other row loads
        // IMAGE_URL plus the entry's relative path, scaled to 120 by 120, with the profile image
        // while loading and the logo on error.
        if (images.get(i).equals("null")) {
            Picasso.get()
                    .load(R.drawable.logo)
                    .placeholder(R.drawable.logo)
                    .error(R.drawable.logo)
                    .into(holder.imageView);
        } else {
            Picasso.get()
                    .load(api.IMAGE_URL + images.get(i).getAndroid_image_url())
                    .placeholder(R.drawable.profile)
                    .error(R.drawable.logo)
                    .resize(120, 120)
                    .into(holder.imageView);
        }

        // The three handlers below do the same thing. Each captures i at bind time, so the saved
        // id belongs to that row only while the lists stay unchanged until the tap.
        holder.category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedpref.setActiveId(id.get(i));
                Log.e("id", "" + id.get(i));
                // The platform fragment manager is taken from the activity to match the
                // android.app.Fragment type of myFragment; addToBackStack("active") lets Back
                // return to the list.
                manager = context.getFragmentManager();
                manager.beginTransaction().replace(R.id.frame_catlist,myFragment).addToBackStack("active").commit();
            }
        });
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharedpref.setActiveId(id.get(i));
                Log.e("id", "" + id.get(i));
                manager = context.getFragmentManager();
                manager.beginTransaction().replace(R.id.frame_catlist,myFragment).addToBackStack("active").commit();
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedpref.setActiveId(id.get(i));
                Log.e("id", "" + id.get(i));
                manager = context.getFragmentManager();
                manager.beginTransaction().replace(R.id.frame_catlist,myFragment).addToBackStack("active").commit();
            }
        });

    }


    @Override
    public int getItemCount() {
        return heading.size();
    }

    /**
     * The views are found in field initializers, which run after super(itemView) has set itemView,
     * so each holder looks up its views once.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView heading = (TextView) itemView.findViewById(R.id.title);
        TextView content = (TextView) itemView.findViewById(R.id.short_content);
        TextView location = (TextView) itemView.findViewById(R.id.location);
        TextView mobile = (TextView) itemView.findViewById(R.id.mobile);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        LinearLayout category = (LinearLayout) itemView.findViewById(R.id.lyt_parent);
        ImageView edit =(ImageView)itemView.findViewById(R.id.edit);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
