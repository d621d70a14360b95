/*
 * Grid adapter showing image files as square, center-cropped thumbnails, with an optional
 * checkmark overlay. Selection is a boolean array parallel to the file list and sized when the
 * adapter is built. getView reads it only when openFrom matches AppData's COLLAGE value, and
 * deselectAll clears it and redraws. Each row's views are found once and kept in a Holder tag, so
 * recycled rows skip the lookups.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.PreferenceManager;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.R;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.AppData;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<File> allImages;
    /**
     * Holds one flag per file at construction time. It is public, so code outside this adapter can
     * set entries before asking for a redraw.
     */
    public boolean[] isChecked;
    String openFrom;


    public GalleryAdapter(Context context, ArrayList<File> allImages, String openFrom) {
        this.context = context;
        this.allImages = allImages;
        this.openFrom = openFrom;
        isChecked = new boolean[allImages.size()];
    }

    @Override
    public int getCount() {
        return allImages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gallery_list_item, parent, false);
            holder.imgSticker = convertView.findViewById(R.id.imgGallery);
            holder.imgCheckedBg = convertView.findViewById(R.id.imgCheckedBg);
            holder.imgChecked = convertView.findViewById(R.id.imgChecked);

            holder.imgSticker.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // All three sizes use the width scale for both sides so they stay square: on a
            // 720-wide screen the thumbnail is 235 px, the highlight 225 px and the check icon 40
            // px.
            holder.imgSticker.setLayoutParams(new FrameLayout.LayoutParams(PreferenceManager.getWidth(235), PreferenceManager.getWidth(235)));


            FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) holder.imgCheckedBg.getLayoutParams();
            bgLayoutParams.height = bgLayoutParams.width = PreferenceManager.getWidth(225);
            holder.imgCheckedBg.setLayoutParams(bgLayoutParams);

            FrameLayout.LayoutParams checkedLayoutParams = (FrameLayout.LayoutParams) holder.imgChecked.getLayoutParams();
            checkedLayoutParams.height = checkedLayoutParams.width = PreferenceManager.getWidth(40);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        File file = allImages.get(position);
        Glide.with(context)
                .load(file.getPath())
                .into(holder.imgSticker);
        // Outside collage mode the check views are left as the inflated layout or a recycled row
        // had them.
        if (openFrom.equalsIgnoreCase(AppData.getInstance().COLLAGE)) {
            try {
                // If the file list has grown past the array made in the constructor, the index
                // throws; the catch prints it and leaves the overlay unchanged.
                if (isChecked[position]) {
                    holder.imgChecked.setVisibility(View.VISIBLE);
                    holder.imgCheckedBg.setVisibility(View.VISIBLE);
                } else {
                    holder.imgChecked.setVisibility(View.GONE);
                    holder.imgCheckedBg.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        return convertView;
    }

    public void deselectAll() {
        // The array length stays fixed; only the values reset.
        for (int i = 0; i < isChecked.length; i++) {
            isChecked[i] = false;
        }
        notifyDataSetChanged();
    }

    class Holder {
        ImageView imgSticker;
        FrameLayout imgCheckedBg;
        ImageView imgChecked;
    }


}
