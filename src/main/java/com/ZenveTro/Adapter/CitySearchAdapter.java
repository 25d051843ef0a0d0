/*
 * Shows a tappable list of city names and hands the tapped name to the screen that hosts the list.
 * The host is chosen when the row is tapped, by comparing the activity tag read from Sharedpref at
 * construction with four fixed strings. Each constructor stores only its own host reference, so
 * the stored tag must name that same host.
 */
package com.ZenveTro.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.CityLocationActivity;
import com.ZenveTro.Activity.SkipCityLocationActivity;
import com.ZenveTro.Fragment.EditActiveListingFragment;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.AddListing.AddListingFragment;

import java.util.ArrayList;

/**
 * Row count and row text come from city_name alone.
 */
public class CitySearchAdapter extends RecyclerView.Adapter<CitySearchAdapter.ViewHolder> {
    /**
     * city_id is stored only by the two activity constructors; the fragment constructors leave it
     * null.
     */
    private ArrayList<String> city_name,city_id;
    private Activity activity;
    Context context;
    CityLocationActivity cityLocationActivity;
    EditActiveListingFragment editActiveListingFragment;
    SkipCityLocationActivity skipCityLocationActivity;
    AddListingFragment addListingFragment;
    Sharedpref sharedpref;
    /**
     * A snapshot taken in the constructor, so a later change to the stored activity tag does not
     * reach an adapter that already exists.
     */
    String act;

    /**
     * Pairs with the tag "CityLocationActivity"; a tap calls selected_city on this activity.
     */
    public CitySearchAdapter(CityLocationActivity context, ArrayList<String> city_id, ArrayList<String> city_name
    ) {
        this.context = context;
        this.city_name = city_name;
        this.city_id = city_id;
        cityLocationActivity=context;
        sharedpref = new Sharedpref(this.context);
        act = sharedpref.getActivity();
    }
    /**
     * Pairs with the tag "SkipCityLocationActivity".
     */
    public CitySearchAdapter(SkipCityLocationActivity context, ArrayList<String> city_id, ArrayList<String> city_name
    ) {
        this.context = context;
        this.city_name = city_name;
        this.city_id = city_id;
        skipCityLocationActivity=context;
        sharedpref = new Sharedpref(this.context);
        act = sharedpref.getActivity();
    }
    /**
     * Pairs with the tag "add"; a tap calls select_city on the add-listing fragment.
     */
    public CitySearchAdapter(FragmentActivity context, AddListingFragment addListingFragment,
                             ArrayList<String> city_name
    ) {
        this.context = context;
        this.city_name = city_name;
        this.addListingFragment = addListingFragment;
        sharedpref = new Sharedpref(this.context);
        act = sharedpref.getActivity();
    }
    /**
     * Pairs with the tag "edit"; a tap calls select_city on the edit-listing fragment.
     */
    public CitySearchAdapter(Activity context, EditActiveListingFragment editActiveListingFragment,
                             ArrayList<String> city_name
    ) {
        this.context = context;
        this.city_name = city_name;
        this.editActiveListingFragment=editActiveListingFragment;
        sharedpref = new Sharedpref(this.context);
        act = sharedpref.getActivity();
    }
    @NonNull
    @Override
    public CitySearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_city, parent, false);
        return new CitySearchAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CitySearchAdapter.ViewHolder holder, final int position) {
        holder.txtChoice.setText(city_name.get(position));

        holder.txtChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null tag throws NullPointerException here. A tag matching none of the four
                // strings makes the tap do nothing.
                if (act.equals("CityLocationActivity"))
                {
                    cityLocationActivity.selected_city(city_name.get(position));
                }
                else if (act.equals("SkipCityLocationActivity"))
                {
                    skipCityLocationActivity.selected_city(city_name.get(position));
                }
                else if (act.equals("add"))
                {
                    addListingFragment.select_city(city_name.get(position));
                }
                else if (act.equals("edit"))
                {
                    editActiveListingFragment.select_city(city_name.get(position));
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // Empty city_name shows an empty list.
        return city_name.size();
    }
    /**
     * Only the city name text and the parent layout are looked up from the row layout.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtChoice;
        RadioButton radioButton;
        LinearLayout contParentLayout;
        ViewHolder(View view) {
            super(view);
            txtChoice = itemView.findViewById(R.id.city_name);
            this.contParentLayout = (LinearLayout) itemView.findViewById(R.id.contParentLayout);
        }
    }
}
