/*
 * Shows bookmarked listings with a name, a location and an image, and passes a tap on a row's
 * close icon to BookmarkFragment for removal. Binding reads the same index from each parallel
 * list, chooses either the logo or a server image scaled to 100 by 80, and captures the index for
 * the close handler. The adapter has no removal logic of its own, so rows change only when the
 * caller changes the lists and notifies the adapter.
 */
package com.ZenveTro.Adapter;

import android.app.Activity;
import android.util.Log;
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
import com.ZenveTro.Ulity.api;
import com.ZenveTro.ui.Bookmark.BookmarkFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Bookmark rows come from parallel lists indexed together; the count comes from images, so
 * listing_name, bookmark_id and comapny_location must be at least that long.
 */
public class BookmarkedAdapter extends RecyclerView.Adapter<BookmarkedAdapter.ViewHolder> {
    Activity context;
    ArrayList<AndroidVersion> images;
    Sharedpref sharedpref;
    BookmarkFragment bookmarkFragment;
    private ArrayList<String>listing_name,bookmark_id,comapny_location;

    /**
     * The lists are held by reference, so the caller's later edits apply on the next bind; note
     * that bookmark_id comes before listing_name in the argument order.
     */
    public BookmarkedAdapter(FragmentActivity activity, BookmarkFragment bookmarkFragment, ArrayList<String> bookmark_id, ArrayList<String> listing_name, ArrayList<String> comapny_location, ArrayList<AndroidVersion> images) {

        this.context = activity;
        this.listing_name = listing_name;
        this.bookmark_id = bookmark_id;
        this.comapny_location = comapny_location;
        this.images = images;
        this.bookmarkFragment = bookmarkFragment;
        Log.e("category_id",""+bookmark_id);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bookmark, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        holder.category_name.setText(listing_name.get(i));
        holder.company_location.setText(comapny_location.get(i));
        // An image entry equal to "null" gets the logo. Any other entry loads IMAGE_URL plus its
        // relative path at 100 by 80, with the profile image while loading and the logo on error.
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
                    .resize(100, 80)
                    .into(holder.imageView);
        }

        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // i is fixed at bind time, so the id sent is the one that was at that index when the row
        // was bound.
        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removal is passed to the fragment by bookmark id; this adapter does not change
                // its own lists.
                bookmarkFragment.remove_bookmarked_api(bookmark_id.get(i));
            }
        });


    }

    @Override
    public int getItemCount() {
        return images.size();

    }

    /**
     * The views are found in field initializers, which run after super(itemView) has set itemView.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        TextView category_name = (TextView) itemView.findViewById(R.id.category_name);
        TextView company_location = (TextView) itemView.findViewById(R.id.company_location);
        ImageView imageView = (ImageView) itemView.findViewById(R.id.image_cat);
        ImageView close = (ImageView) itemView.findViewById(R.id.close_img);
        LinearLayout category = (LinearLayout) itemView.findViewById(R.id.lyt_parent);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
