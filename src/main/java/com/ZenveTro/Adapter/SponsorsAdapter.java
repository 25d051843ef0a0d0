/*
 * Shows sponsors in a RecyclerView, each row taking a name, a mobile number and a benefits text
 * from the same index of three parallel lists.
 */
package com.ZenveTro.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;

import java.util.ArrayList;

public class SponsorsAdapter extends RecyclerView.Adapter<SponsorsAdapter.ViewHolder> {
    private ArrayList<String> name,  mobile;

    private ArrayList<String> benefits;

    Sharedpref sharedpref;
    Activity context;
    String userid;

    public SponsorsAdapter(FragmentActivity activity, ArrayList<String> name, ArrayList<String> mobile, ArrayList<String> benefits) {
        // The lists are held by reference, so the caller's edits are seen on the next bind.
        this.name = name;
        this.mobile = mobile;
        this.benefits = benefits;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_sponsors, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.name.setText(name.get(position));
        holder.mobile.setText( mobile.get(position));
        holder.benefits.setText(benefits.get(position));
      }

    @Override
    public int getItemCount() {
        // The row count follows the name list, so mobile and benefits need at least as many
        // entries or onBindViewHolder throws IndexOutOfBoundsException.
        return name.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(itemView), so itemView is already set when these
         * lookups happen.
         */
        TextView name = itemView.findViewById(R.id.name);
        TextView mobile = itemView.findViewById(R.id.mobile);
        TextView benefits = itemView.findViewById(R.id.benefits);

        public ViewHolder(View itemView) {
            super(itemView);


        }
    }
}
