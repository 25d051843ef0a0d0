/*
 * Shows each enquiry as a row of labelled texts (contact person, listing name, message and mobile
 * number) taken from five lists at the same index. The email text is filled but its view is
 * hidden.
 */
package com.ZenveTro.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.R;

import java.util.ArrayList;

public class EniquryAdapter extends RecyclerView.Adapter<EniquryAdapter.ViewHolder> {

    /**
     * The lists are read by position; each must be at least as long as contact_name, which sets
     * the row count.
     */
    private ArrayList<String> contact_name, mobile_number, email, mesage, listing_name;
    String userid;
    Context context;
    public EniquryAdapter(Activity context, ArrayList<String> contact_name, ArrayList<String> mobile_number, ArrayList<String> email, ArrayList<String> mesage,
                          ArrayList<String> listing_name
    ) {
        this.context = context;
        this.contact_name = contact_name;
        this.listing_name = listing_name;
        this.email = email;
        this.mesage = mesage;
        this.mobile_number = mobile_number;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_enqiury, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textViewcontact.setText("Contact Person : "+contact_name.get(position));
        holder.textViewEmail.setText("Contact Email : "+email.get(position));
        // The email text is still set, but GONE hides the view and it takes no space in the row.
        holder.textViewEmail.setVisibility(View.GONE);
        holder.textViewlisting.setText("Listing Name : "+listing_name.get(position));
        holder.textViewmesage.setText("Message : "+mesage.get(position));
        holder.textViewmobile.setText("Mobile Number : "+mobile_number.get(position));
    }
    @Override
    public int getItemCount() {
        // An empty contact_name list yields no rows even when the other lists have entries.
        return contact_name.size();
    }
    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after the super(itemView) call, so itemView is available for the
         * lookups.
         */
        TextView textViewcontact = (TextView) itemView.findViewById(R.id.contact_person);
        TextView textViewlisting = (TextView) itemView.findViewById(R.id.list_name);
        TextView textViewEmail = (TextView) itemView.findViewById(R.id.Email);
        TextView textViewmobile = (TextView) itemView.findViewById(R.id.mobile_no);
        TextView textViewmesage = (TextView) itemView.findViewById(R.id.message);
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
