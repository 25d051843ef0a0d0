/*
 * Supplies banner pages to a ViewPager, one image per entry in a list of AndroidVersion objects.
 * instantiateItem inflates a page, loads its image with Picasso, adds it to the container and
 * returns the page view itself as the key. isViewFromObject matches on that identity, and
 * destroyItem removes the same view again.
 */
package com.ZenveTro.Adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ZenveTro.R;
import com.ZenveTro.Ulity.AndroidVersion;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<AndroidVersion> img;
    LayoutInflater inflater;


    /**
     * Only the image list is kept, and the page count equals its size.
     */
    public ViewPagerAdapter(Activity mainActivity, ArrayList<AndroidVersion>  img, ArrayList<String>  desc) {
        this.context = mainActivity;
        this.img =  img;
        Log.e("banner",""+this.img);

    }

    @Override
    public int getCount() {
        return img.size();

    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object o) {
        // This identity check works because instantiateItem returns the page view itself as the
        // key object.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The inflater is fetched again for each page, from the application context.
        inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false because the view is added to the container explicitly below.
        View view = inflater.inflate(R.layout.view_pager_item, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        Log.e("image","get"+ img);

        if (img.get(position).equals("null")) {

            Picasso.get().load(R.drawable.bannerrimjim).placeholder(R.drawable.bannerrimjim)
                    .error(R.drawable.bannerrimjim).into((imageView));
        }
        else {
            // The bundled banner shows while the URL loads and stays in place if loading fails.
            Picasso.get().load(img.get(position).getAndroid_image_url()).placeholder(R.drawable.bannerrimjim)
                    .error(R.drawable.bannerrimjim).into((imageView));
        }
        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(view);

        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The page's root view is its key, so the swiped-away page comes off the container.
        container.removeView((View) object);
        // Asks the container to redraw once the page has been removed.
        container.invalidate();
    }
}
