/*
 * Lists category names in a picker dialog and reports the tapped name and id to the listing screen
 * that built the adapter. Each constructor fills only its own fragment field, and both read the
 * mode from Sharedpref once. The stored mode must therefore be "add" with the add-screen
 * constructor and "edit" with the edit-screen constructor, or the tap reaches a fragment field
 * that was never set. Any other mode makes the tap do nothing.
 */
package com.ZenveTro.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Fragment.EditActiveListingFragment;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.AddListing.AddListingFragment;

import java.util.ArrayList;

public class CategoryDailogAdapter extends RecyclerView.Adapter<CategoryDailogAdapter.ViewHolder> {

    private ArrayList<String> category_name;
    private ArrayList<String> category_id;
    Context context;
    EditActiveListingFragment editActiveListingFragment;
    AddListingFragment addListingFragment;
    /**
     * The mode is read once, at construction, so later changes in Sharedpref do not affect an
     * adapter that already exists.
     */
    private String act;
    Sharedpref sharedpref;


    public CategoryDailogAdapter(FragmentActivity context, AddListingFragment addListingFragment, ArrayList<String> category_id, ArrayList<String> category_name) {
        this.context = context;
        this.category_id = category_id;
        this.category_name = category_name;
        this.addListingFragment = addListingFragment;
        sharedpref = new Sharedpref(context);
        act = sharedpref.getActivity();
    }
    public CategoryDailogAdapter(FragmentActivity context, EditActiveListingFragment editActiveListingFragment, ArrayList<String> category_id, ArrayList<String> category_name) {
        this.context = context;
        this.category_id = category_id;
        this.category_name = category_name;
        this.editActiveListingFragment = editActiveListingFragment;
        sharedpref = new Sharedpref(context);
        act = sharedpref.getActivity();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_dialog, parent, false);
        return new CategoryDailogAdapter.ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        holder.txtChoice.setText(category_name.get(i));
        // i is captured at bind time, so the pick reflects the list contents as they were when the
        // row was bound.
        holder.txtChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (act.equals("add")) {
                    addListingFragment.select_cat(category_name.get(i), category_id.get(i));
                } else if (act.equals("edit")) {
                    // In edit mode the pick goes to select_cat, with the name and id from the
                    // same index.
                    editActiveListingFragment.select_cat(category_name.get(i), category_id.get(i));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Count follows category_id; category_name must have at least this many entries.
        return category_id.size();
    }


    /**
     * The class is static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtChoice;
        RadioButton radioButton;
        LinearLayout contParentLayout;

        ViewHolder(View itemView) {
            super(itemView);
            txtChoice = itemView.findViewById(R.id.txtChoice);
            contParentLayout = itemView.findViewById(R.id.contParentLayout);

        }
    }
}
