/*
 * Shows customer reviews in a RecyclerView, one row per index across three parallel string lists:
 * customer name, review text and star count. onCreateViewHolder inflates the row layout, the
 * ViewHolder looks up its three views, and onBindViewHolder fills them for a given position.
 */
package com.ZenveTro.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.Reviews.ReviewsFragment;

import java.util.ArrayList;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ViewHolder> {

    Sharedpref sharedpref;
    ReviewsFragment reviewsFragment;

    Activity context;
    private ArrayList<String> cust_name, description;
    private ArrayList<String> star_no;

    /**
     * The lists are kept by reference, so edits the caller makes to them later are seen on the
     * next bind.
     */
    public ReviewAdapter(FragmentActivity activity, ReviewsFragment reviewsFragment, ArrayList<String> cust_name, ArrayList<String> review_date, ArrayList<String> description, ArrayList<String> star_no) {
        this.context = activity;
        this.cust_name = cust_name;
        this.description = description;
        this.star_no = star_no;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_review, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.customer_name.setText(cust_name.get(position));
        holder.description.setText(description.get(position));
        // The star text must parse as a float or parseFloat throws NumberFormatException; for
        // example "4" gives a 4.0 rating and "3.5" gives three and a half stars.
        holder.rated.setRating(Float.parseFloat(star_no.get(position)));
    }


    @Override
    public int getItemCount() {
        // The row count comes from the names list alone, so the description and star lists must
        // hold at least as many entries or binding throws IndexOutOfBoundsException.
        return cust_name.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These field initializers run after super(itemView) has set itemView, so the lookups find
         * the inflated row's views.
         */
        TextView customer_name = itemView.findViewById(R.id.customer_name);
        TextView description = itemView.findViewById(R.id.description);
        RatingBar rated = itemView.findViewById(R.id.rated);

        public ViewHolder(View itemView) {
            super(itemView);


        }
    }

}
