/*
 * Pages through a fixed set of drawable images, one per entry of an int array of resource ids.
 * instantiateItem inflates a page, adds it to the container and returns the view as its key;
 * destroyItem removes that same view.
 */
package com.ZenveTro.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.ZenveTro.R;

import java.util.ArrayList;

public class HomeViewPager extends PagerAdapter {
    int[] img;
    LayoutInflater inflater;
    Context context;

    /**
     * Pages come only from the img resource ids, so the number of pages is img.length.
     */
    public HomeViewPager(FragmentActivity context, int[] img, ArrayList<String> banner_image) {
        this.context = context;
        this.img = img;
        Log.e("banner", "" + this.img);
    }


    @Override
    public int getCount() {
        return img.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflates from the application context, so the page views do not pick up the activity's
        // theme.
        inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_pager_item, container, false);
        ImageView imageViewtitle = view.findViewById(R.id.image);
        imageViewtitle.setImageResource(img[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view is the key returned by instantiateItem; it comes off the container.
        container.removeView((View) object);
        container.invalidate();
    }
}
