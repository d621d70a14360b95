/*
 * Pager adapter that shows one image file per page, each zoomable by touch. Pages are inflated on
 * demand, added to the pager container and used as their own keys, then removed again when the
 * pager destroys them.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.R;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.MultiTouchListener;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class GalleryPagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<File> allImages;
    /**
     * One listener serves every page's image view, limiting scale to between 1x and 2x with
     * rotation off.
     */
    private MultiTouchListener multiTouchListener;

    public GalleryPagerAdapter(Context context, ArrayList<File> allImages) {
        this.context = context;
        this.allImages = allImages;
        multiTouchListener = new MultiTouchListener();

        multiTouchListener.minimumScale = 1.0f;
        multiTouchListener.maximumScale = 2.0f;
        multiTouchListener.isRotateEnabled = false;

        notifyDataSetChanged();
    }


    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The page is inflated unattached and added explicitly below, which is what the pager
        // expects instantiateItem to do.
        View layout = LayoutInflater.from(context).inflate(R.layout.gallery_pager_item, collection, false);

        ImageView imgToPreview = layout.findViewById(R.id.imgToPreview);

        if (allImages.get(position).getPath() != null) {
            Glide.with(context)
                    .load(allImages.get(position).getPath())
                    .into(imgToPreview);

        }

        imgToPreview.setOnTouchListener(multiTouchListener);

        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return allImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key.
        return view == object;
    }


}
