/*
 * Shows home-screen categories, and any tap on a card opens SignActivity. Binding sets the name,
 * loads the stored image URL at 120 by 120, and sets three tap handlers that differ in what they
 * record first. The card layout stores the category id in Sharedpref, the image passes the id to
 * HomeFragment, and the name records nothing. The row count follows category_name, so category_id
 * and android_versions need at least as many entries.
 */
package com.ZenveTro.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Activity.SignActivity;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.AndroidVersion;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.home.HomeFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    Activity context;
    private ArrayList<AndroidVersion> android_versions;
    private ArrayList<String> category_name,category_id;
    HomeFragment homeFragment;
    Sharedpref sharedpref;
    String userid;

    public CategoryAdapter(HomeFragment homeFragment, FragmentActivity activity, ArrayList<String> category_id, ArrayList<String> category_name, ArrayList<AndroidVersion> android_versions) {

        this.category_id = category_id;
        Log.e("cat",""+category_id);
        this.category_name = category_name;
        this.context = activity;
        this.android_versions = android_versions;
        this.homeFragment =homeFragment;
        sharedpref = new Sharedpref(context);
        userid = sharedpref.getUserId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_category_adapter, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {

        holder.textView.setText(category_name.get(i));
        holder.category.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 // The id is saved after startActivity is called; that call only queues the
                 // launch, so the id is stored before SignActivity runs on the main thread.
                 Intent intent = new Intent(context, SignActivity.class);
                 context.startActivity(intent);
                 sharedpref.setCatId(category_id.get(i));
             }
         });

        Picasso.get()
                .load((android_versions.get(i).getAndroid_image_url()))
                .placeholder(R.drawable.profile)
                .error(R.drawable.logo)
                .resize(120, 120)
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the image gives the id to HomeFragment but, unlike a tap on the card,
                // does not write it to Sharedpref.
                homeFragment.get_cat_id(category_id.get(i));
                Intent intent = new Intent(context, SignActivity.class);
                context.startActivity(intent);
            }
        });
        holder.textView.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {

                 // A tap on the name starts SignActivity without passing or storing any category
                 // id.
                 Intent intent = new Intent(context, SignActivity.class);
                 context.startActivity(intent);
             }
         });



    }

    @Override
    public int getItemCount() {
        return category_name.size();
    }

    /**
     * The views are found in field initializers, which run after super(itemView) has set itemView.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.catergory_image);
        TextView textView = (TextView) itemView.findViewById(R.id.category_name);
        LinearLayout category = (LinearLayout) itemView.findViewById(R.id.linear_category);

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
