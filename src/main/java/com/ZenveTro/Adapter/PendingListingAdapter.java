/*
 * Renders pending listings for display only. Each row shows labelled category name, listing name,
 * address and city texts and a Picasso-loaded image. The row's edit icon is hidden on every bind.
 * Row count comes from heading.
 */
package com.ZenveTro.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.AndroidVersion;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.PendingListing.PendinglistingFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The id parameter is ignored, and images, location and city must be at least as long as
 * heading.
 */
public class PendingListingAdapter extends RecyclerView.Adapter<PendingListingAdapter.ViewHolder> {
    /**
     * All four lists are read by row position, so entry i of each describes the same listing.
     */
    private ArrayList<String> heading, content, location, city;
    private ArrayList<AndroidVersion>images;
    Activity context;
    Sharedpref sharedpref;
    /**
     * Stored but not read by any method here.
     */
    PendinglistingFragment pendinglistingFragment;
    String userid;
    public PendingListingAdapter(FragmentActivity context, PendinglistingFragment pendinglistingFragment, ArrayList<String> heading,
                                 ArrayList<String> content, ArrayList<String> id,
                                 ArrayList<AndroidVersion> images, ArrayList<String> location, ArrayList<String> city
    ) {
        this.context = context;
        this.heading = heading;
        this.content = content;
        this.location = location;
        this.city = city;
        this.images = images;
        this.pendinglistingFragment=pendinglistingFragment;
        sharedpref = new Sharedpref(this.context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the fragment_review layout for each row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_review, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.heading.setText("Category Name : "+heading.get(position));
        holder.content.setText("Listing Name : "+content.get(position));
        holder.location.setText("Address : "+location.get(position));
        // The city list is shown in the mobile view, under a "City" label.
        holder.mobile.setText("City : "+city.get(position));
        // The image URL is used exactly as stored, with no base URL prepended. It shows the
        // profile drawable while loading and the logo on failure, resized to 80 by 80 pixels.
        Picasso.get()
                .load(images.get(position).getAndroid_image_url())
                .placeholder(R.drawable.profile)
                .error(R.drawable.logo)
                .resize(80, 80)
                .into(holder.imageView);

        // Hidden on every bind, so a recycled row never shows the edit icon.
        holder.edit.setVisibility(View.GONE);

    }
    @Override
    public int getItemCount() {
        return heading.size();
    }
    /**
     * The lyt_parent layout is looked up, but no click listener is attached to it here.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private TextView heading,content,location,mobile;
        private ImageView imageView;
        LinearLayout category;
        ImageView edit;
        public ViewHolder(View itemView) {
            super(itemView);
            heading = (TextView) itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.short_content);
            location = (TextView) itemView.findViewById(R.id.location);
            mobile = (TextView) itemView.findViewById(R.id.mobile);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            edit = (ImageView) itemView.findViewById(R.id.edit);
            category =(LinearLayout) itemView.findViewById(R.id.lyt_parent);
        }
    }

}
