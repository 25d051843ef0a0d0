/*
 * Fills a picker dialog with city names and sends the tapped name back to the screen that opened
 * it. Each constructor saves one possible receiver, a VendorFormActivity or an
 * EditProfileFragment, and reads a screen tag from Sharedpref once. On a click, that tag decides
 * whose select_city gets the name. The ViewHolder is static and package-visible, so
 * SpinnerStateAdapter builds the same rows with it.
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

import com.ZenveTro.Activity.VendorFormActivity;
import com.ZenveTro.Fragment.EditProfileFragment;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.MyProfile.ProfileFragment;

import java.util.ArrayList;

public class SpinnerDialogAdapter extends RecyclerView.Adapter<SpinnerDialogAdapter.ViewHolder> {


    private ArrayList<String> city_name;

    Context context;
    VendorFormActivity vendorFormActivity;
    Sharedpref sharedpref;
    EditProfileFragment editProfileFragment;

    ProfileFragment profileFragment;

    /**
     * The tag is read at construction, so a later change to the stored value is not seen by this
     * adapter.
     */
    String act;


    public SpinnerDialogAdapter(VendorFormActivity activity, ArrayList<String> city_name, VendorFormActivity categoryList_activity) {
        this.context = activity;
        this.city_name = city_name;
        this.vendorFormActivity = activity;
        this.sharedpref = new Sharedpref(context);
        act = sharedpref.getActivity();
    }

    /**
     * Only editProfileFragment is set here, so clicks reach a receiver only when the stored tag is
     * "EditPro".
     */
    public SpinnerDialogAdapter(FragmentActivity activity, EditProfileFragment editProfileFragment, ArrayList<String> city_name) {
        this.context = activity;
        this.city_name = city_name;
        this.editProfileFragment = editProfileFragment;
        this.sharedpref = new Sharedpref(context);
        act = sharedpref.getActivity();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spinner_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txtChoice.setText(city_name.get(position));
        // The listener is set again on every bind, so a recycled row always reports the name it
        // currently shows.
        holder.txtChoice.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                // The two checks are independent, and a tag matching neither value makes the tap
                // do nothing.
                if (act.equals("vendorForm")) {
                    vendorFormActivity.select_city(city_name.get(position));
                }
                if (act.equals("EditPro")) {
                    editProfileFragment.select_city(city_name.get(position));
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return city_name.size();
    }

    /**
     * Static, so other adapters can create it without an enclosing SpinnerDialogAdapter instance.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtChoice;
        LinearLayout contParentLayout;
        RadioButton radioButton;

        ViewHolder(View convertView) {
            super(convertView);
            // Only the text and container views are looked up; taps are handled on txtChoice.
            txtChoice = convertView.findViewById(R.id.txtChoice);
            contParentLayout = convertView.findViewById(R.id.contParentLayout);

        }
    }

}
