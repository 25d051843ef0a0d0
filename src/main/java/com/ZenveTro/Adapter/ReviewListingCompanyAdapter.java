/*
 * Lists reviews for a company by binding each position of three parallel lists into a row with the
 * rater's name, a text line and a rating bar.
 */
package com.ZenveTro.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.R;

import java.util.ArrayList;

public class ReviewListingCompanyAdapter extends RecyclerView.Adapter<ReviewListingCompanyAdapter.ViewHolder> {

    private ArrayList<String> name,  star;

    private ArrayList<String> title;

   Context context;
    public ReviewListingCompanyAdapter(Activity activity, ArrayList<String> name, ArrayList<String>  star,ArrayList<String>  title) {
        this.context = activity;
        this.name = name;
        this.star = star;
        this.title = title;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.company_reviews, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.name.setText(name.get(position));
        // The text shown in the total_star view comes from the title list, not from the star list.
        holder.star_no.setText(title.get(position));

        // Star strings are parsed to float for the bar, so "5" fills five stars and a non-numeric
        // entry throws NumberFormatException.
        holder.ratingBar.setRating(Float.parseFloat(star.get(position)));
      }

    @Override
    public int getItemCount() {
        // The count follows the star list, so the name and title lists must be at least this long.
        return star.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after super(itemView) has assigned itemView, so the lookups see
         * the inflated row.
         */
        TextView name=itemView.findViewById(R.id.rater_name);
        TextView star_no=itemView.findViewById(R.id.total_star);

        RatingBar ratingBar=itemView.findViewById(R.id.rating_given);

        public ViewHolder(View itemView) {
            super(itemView);


        }
    }
}
