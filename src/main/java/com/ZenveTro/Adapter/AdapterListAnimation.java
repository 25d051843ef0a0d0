/*
 * Shows category cards with an entry animation and opens the category list when a card is tapped.
 * Binding writes the position and the name, loads the image at 120 by 120, sets the tap handler
 * and animates the row if its position has not been seen before. A tap does something only after
 * setOnItemClickListener has been called: it notifies the listener, hands the id to
 * VendorHomeFragment, replaces frame_home with the shared CategoryListFragment and stores the id
 * in Sharedpref. lastPosition and on_attach are shared by the bind step and the scroll listener,
 * so which rows animate depends on the order of binds and scrolls.
 */
package com.ZenveTro.Adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ZenveTro.Fragment.CategoryListFragment;
import com.ZenveTro.R;
import com.ZenveTro.Ulity.CategoryModel;
import com.ZenveTro.Ulity.ItemAnimation;
import com.ZenveTro.Ulity.Sharedpref;
import com.ZenveTro.ui.VendorHome.VendorHomeFragment;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterListAnimation extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the highest position animated so far; starting at -1 lets position 0 animate first.
     */
    private int lastPosition = -1;
    /**
     * This stays true until the first scroll state change, and while it is true setAnimation
     * passes the real position to ItemAnimation.
     */
    private boolean on_attach = true;
    private Activity ctx;
    private List<CategoryModel> items = new ArrayList<>();
    Fragment myFragment = new CategoryListFragment();
    VendorHomeFragment vendorHomeFragment;
    FragmentManager manager;
    Sharedpref sharedpref;
    private int animation_type = 0;
    String userid;
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, CategoryModel obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    /**
     * items is kept by reference, not copied, so getItemCount follows the caller's list.
     */
    public AdapterListAnimation(VendorHomeFragment vendorHomeFragment, Activity context, List<CategoryModel> items, int animation_type) {
        this.items = items;
        this.ctx = context;
        this.animation_type = animation_type;
        this.sharedpref = new Sharedpref(context);
        this.vendorHomeFragment = vendorHomeFragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_category_adapter, parent, false);
        return new OriginalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Log.e("onBindViewHolder", "onBindViewHolder : " + position);
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;
            final CategoryModel p = items.get(position);
            // The position is shown before the name; for example, position 3 with cat_name Food
            // reads "3 | Food".
            view.name.setText(position + " | " + p.cat_name);
            // The stored URL is loaded as given, with no base URL added and no placeholder or
            // error image.
            Picasso.get()
                    .load(p.image.getAndroid_image_url())
                    .resize(120, 120)
                    .into(view.image);


            view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap does nothing at all, including no navigation.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, items.get(position), position);
                        // The fragment gets the id before the transaction, and the id is also
                        // saved to Sharedpref after commit.
                        vendorHomeFragment.get_cat_id(p.cat_id);
                        manager = ctx.getFragmentManager();
                        manager.beginTransaction().replace(R.id.frame_home,myFragment).addToBackStack("cat").commit();
                        sharedpref.setCatId(p.cat_id);
                        Log.e("category_id", p.cat_id);
                    }
                }
            });


            setAnimation(view.itemView, position);

        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Any scroll state change, including the first drag, clears on_attach, and nothing in this
        // adapter sets it back to true.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                on_attach = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        public LinearLayout lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            image = (ImageView) v.findViewById(R.id.catergory_image);
            name = (TextView) v.findViewById(R.id.category_name);
            lyt_parent = (LinearLayout) v.findViewById(R.id.linear_cat);

        }
    }

    /**
     * Each position is animated at most once while lastPosition only grows; scrolling back up
     * binds lower positions, and those are skipped.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // Only animate positions beyond the last animated one
        if (position > lastPosition) {
            // Pass the position only until the list has been scrolled, -1 afterwards
            ItemAnimation.animate(viewToAnimate, on_attach ? position : -1, animation_type);
            lastPosition = position;
        }
    }

}
