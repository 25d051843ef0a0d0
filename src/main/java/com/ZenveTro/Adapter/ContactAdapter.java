/*
 * Plain RecyclerView adapter that fills each row's name and mobile number text from two string
 * lists by position.
 */
package com.ZenveTro.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.R;

import java.util.ArrayList;

/**
 * Contact rows; contact_name and contact_number are parallel, and the names set the row count.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder>{
    /**
     * contact_number must have at least as many entries as contact_name, or binding a row throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<String>contact_name,contact_number;
    String userid;
    public ContactAdapter(ArrayList<String> contact_name, ArrayList<String> contact_number) {
        this.contact_name = contact_name;
        this.contact_number = contact_number;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_contact, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textViewname.setText(contact_name.get(position));
        holder.textViewnumber.setText(contact_number.get(position));
    }
    @Override
    public int getItemCount() {
        return contact_name.size();
    }
    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) returns, so itemView is already set when
         * these lookups run.
         */
        TextView textViewname = (TextView) itemView.findViewById(R.id.contact_name);
        TextView textViewnumber = (TextView) itemView.findViewById(R.id.contact_mobile);

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }
}
