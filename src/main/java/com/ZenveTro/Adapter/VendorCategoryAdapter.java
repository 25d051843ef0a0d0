/*
 * Shows vendor categories as image-and-name tiles and opens a category's listing when one is
 * tapped. Names and ids come from two parallel string lists, images from a parallel list of
 * AndroidVersion objects. A tap on the tile, its image or its name runs the same three steps: pass
 * the id to the owning VendorHomeFragment, put the category list screen into the frame_home
 * container with a back-stack entry, then store the id in Sharedpref.
 */
package com.ZenveTro.Adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Fragment.CategoryListFragment;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.AndroidVersion;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.VendorHome.VendorHomeFragment;
import com.ZenveTro.ui.home.HomeFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class VendorCategoryAdapter extends RecyclerView.Adapter<VendorCategoryAdapter.ViewHolder> {


    private ArrayList<String> category_id, category_name;

    String userid;


    FragmentManager manager;
    private ArrayList<AndroidVersion> android_versions;
    /**
     * Created once per adapter, so every tap puts this same fragment instance into frame_home
     * rather than a new one.
     */
    Fragment myFragment = new CategoryListFragment();
    Sharedpref sharedpref;
    Activity context;

    HomeFragment homeFragment;
    VendorHomeFragment vendorHomeFragment;

    public VendorCategoryAdapter(VendorHomeFragment vendorHomeFragment, FragmentActivity activity, ArrayList<String> category_id, ArrayList<String> category_name, ArrayList<AndroidVersion> android_versions) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.context = activity;
        this.android_versions = android_versions;
        this.sharedpref = new Sharedpref(context);
        // The user id is read from Sharedpref once, when the adapter is built.
        userid = sharedpref.getUserId();
        this.vendorHomeFragment=vendorHomeFragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_category_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textView.setText(category_name.get(position));
        // The image URL is taken from the same position in android_versions, which must be at
        // least as long as category_name; Picasso scales it to 120 by 120 pixels before showing
        // it.
        Picasso.get().load(android_versions.get(position).getAndroid_image_url()).resize(120, 120).into(holder.imageView);
        holder.category.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the final copy captured at bind time, so the id passed on matches
                // the row as it was last bound.
                vendorHomeFragment.get_cat_id(category_id.get(position));

                // This uses the platform FragmentManager from the activity, which matches the
                // android.app.Fragment type of myFragment.
                manager = context.getFragmentManager();
                // addToBackStack with the name "cat" lets Back restore the earlier content of
                // frame_home.
                manager.beginTransaction().replace(R.id.frame_home, myFragment).addToBackStack("cat").commit();
                // The chosen id is also saved in Sharedpref, so it outlives this adapter.
                sharedpref.setCatId(category_id.get(position));

            }
        });

        // The image has its own listener with the same steps, so tapping it opens the category
        // even if it takes the touch before the tile does.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vendorHomeFragment.get_cat_id(category_id.get(position));

                manager = context.getFragmentManager();
                manager.beginTransaction().replace(R.id.frame_home, myFragment).addToBackStack("cat").commit();
                sharedpref.setCatId(category_id.get(position));

            }
        });

        // The name text repeats the same steps for the same reason.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vendorHomeFragment.get_cat_id(category_id.get(position));

                manager = context.getFragmentManager();
                manager.beginTransaction().replace(R.id.frame_home, myFragment).addToBackStack("cat").commit();
                sharedpref.setCatId(category_id.get(position));

            }
        });


    }

    @Override
    public int getItemCount() {
        return category_name.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView = itemView.findViewById(R.id.catergory_image);
        TextView textView = itemView.findViewById(R.id.category_name);
        LinearLayout category = itemView.findViewById(R.id.linear_cat);

        public ViewHolder(View itemView) {
            super(itemView);


        }
    }
}
