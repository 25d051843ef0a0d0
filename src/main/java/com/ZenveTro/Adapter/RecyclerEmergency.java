/*
 * Builds an outer list with one row per heading; each row holds a vertical nested RecyclerView of
 * contacts. Every row receives the same two contact lists, so all headings show identical contact
 * entries.
 */
package com.ZenveTro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.R;

import java.util.ArrayList;

/**
 * One row per heading, each listing the contact names and numbers through a nested ContactAdapter.
 */
public class RecyclerEmergency extends RecyclerView.Adapter<RecyclerEmergency.ViewHolder> {
    private ArrayList<String> heading;
    private ArrayList<String> contact_name,contact_number;
    String userid;
    Context context;
    /**
     * Holds only the adapter created by the most recent bind; each bind overwrites it.
     */
    ContactAdapter contactAdapter;
    public RecyclerEmergency(Context context, ArrayList<String> heading, ArrayList<String> contact_name, ArrayList<String> contact_number) {
        this.context = context;
        this.heading = heading;
        this.contact_name = contact_name;
        this.contact_number = contact_number;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recylcer_emergency, parent, false);
        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textView.setText(heading.get(position));
        // A new layout manager is set on each bind, replacing the one from the row's previous
        // binding.
        LinearLayoutManager mg = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.recyclerView.setLayoutManager(mg);
        // Every bind builds a fresh ContactAdapter over the same contact lists.
        contactAdapter = new ContactAdapter(contact_name, contact_number);
        holder.recyclerView.setAdapter(contactAdapter);
    }

    @Override
    public int getItemCount() {
        // The row count follows heading alone; the contact lists size only the nested lists.
        return heading.size();
    }
    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView) has set itemView, so the lookups succeed.
         */
        TextView textView = (TextView) itemView.findViewById(R.id.heading);
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
