/*
 * Lists state names in the same dialog row layout as the city picker and passes the tapped name to
 * VendorFormActivity.select_state. It creates and binds SpinnerDialogAdapter's ViewHolder, so both
 * pickers share one row structure. The row count and each row's text come from the state_name
 * list.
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

import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.VendorFormActivity;
import com.ZenveTro.R;

import java.util.ArrayList;

public class SpinnerStateAdapter extends RecyclerView.Adapter<SpinnerDialogAdapter.ViewHolder> {

    Context context;
    VendorFormActivity vendorFormActivity;
    private Activity activity;
    private ArrayList<String> state_id;
    private ArrayList<String> state_name;


    /**
     * The activity is kept both as the inflation context and as the receiver of the selected
     * state.
     */
    public SpinnerStateAdapter(VendorFormActivity activity, ArrayList<String> state_name) {
        this.context = activity;
        this.state_name = state_name;
        this.vendorFormActivity = activity;
    }


    @Override
    public SpinnerDialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_dialog, parent, false);
        return new SpinnerDialogAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpinnerDialogAdapter.ViewHolder holder, final int position) {
        holder.txtChoice.setText(state_name.get(position));
        // position is captured as a final copy at bind time, and the listener is replaced whenever
        // the holder is rebound, so each tap reports the name on screen.
        holder.txtChoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                vendorFormActivity.select_state(state_name.get(position));

            }
        });

    }


    @Override
    public int getItemCount() {
        // The count comes from state_name, the same list each row reads from.
        return state_name.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtChoice;
        LinearLayout contParentLayout;
        RadioButton radioButton;

        ViewHolder(View convertView) {
            super(convertView);
            txtChoice = convertView.findViewById(R.id.txtChoice);
            contParentLayout = convertView.findViewById(R.id.contParentLayout);

        }
    }

}
