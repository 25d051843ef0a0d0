/*
 * Backs an autocomplete field with City objects whose names are matched against typed text.
 * Because ArrayAdapter works on the very list passed to super, clear() and add() in publishResults
 * overwrite items itself. The full set of cities therefore lives only in the tempItems copy, which
 * every filter pass searches. getView renders whatever items currently holds.
 */
package com.ZenveTro.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.City;

import java.util.ArrayList;
import java.util.List;

public class CustomListAdapter extends ArrayAdapter<City> {

    Context context;
    int resource, textViewResourceId;
    /**
     * items is the adapter's live list, tempItems is the unchanging search source, and suggestions
     * holds the last published matches.
     */
    List<City> items, tempItems, suggestions;

    public CustomListAdapter(Context context, int resource, int textViewResourceId, List<City> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // Without this copy, the first filter pass would empty the only full list of cities, and
        // later searches could match only the previous results.
        tempItems = new ArrayList<>(items); // this makes the difference.
        suggestions = new ArrayList<>();
    }


    /**
     * Reuses a recycled row view when one is given and inflates a new one only when convertView is
     * null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        /** Inflate the layout for each list row */
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.item_spinner_dialog, parent, false);
        }

        /**
         * Get the data item for this position
         * and set them to views respectively.
         */
        City city = items.get(position);

        if (city != null)
        {
            {
                TextView txtChoice = (TextView) convertView.findViewById(R.id.txtChoice);

                if (txtChoice != null) {
                    /** Show the city name in TextView */
                    txtChoice.setText(city.getCityName());

                }

            }
            Log.e("Getadapter", " " + String.valueOf(items.get(position)));
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Returns the same filter object on every call.
        return nameFilter;
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {

            // Gives the text that represents a chosen suggestion, which is the city name rather
            // than the object's toString().
            return ((City) resultValue).getCityName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns an empty result with count 0, which publishResults
            // ignores, so the current list stays.
            if (constraint != null) {
                // Each pass builds its own list on the filter thread; suggestions is replaced only
                // in publishResults, on the UI thread.
                List<City> found = new ArrayList<>();
                for (City city : tempItems) {
                    // Matching is a case-insensitive substring test; typing "ON" matches "London"
                    // because both sides are lower-cased first.
                    if (city.getCityName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        found.add(city);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = found;
                filterResults.count = found.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<City> filterList = (ArrayList<City>) results.values;
            // A pass with zero matches leaves the previously shown suggestions in place rather
            // than clearing them.
            if (results != null && results.count > 0) {
                suggestions = filterList;
                clear();
                for (City city : suggestions) {
                    add(city);
                    notifyDataSetChanged();
                }
            }
        }
    };
}
