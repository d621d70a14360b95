/*
 * Grid adapter that draws each file as a square thumbnail stretched to fit. When built with
 * isGallery true, it opens PreviewActivitynew on tap. The click sends the tapped position and
 * selectedFolder and expects a result with request code 200, so the context passed in must be an
 * Activity. setData swaps the whole file list and redraws.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.PreferenceManager;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.PreviewActivitynew;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class GalleryAdapterCollage extends BaseAdapter {
    private Context context;
    private ArrayList<File> allImages;
    private boolean isGallery;
    /**
     * Passed to the preview as filePath; this adapter only forwards it.
     */
    private String selectedFolder;

    public GalleryAdapterCollage(Context context, ArrayList<File> allImages,  boolean isGallery, String selectedFolder) {
        this.context = context;
        this.allImages = allImages;
        this.isGallery = isGallery;
        this.selectedFolder = selectedFolder;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gallery_list_item, parent, false);
            holder.imgSticker = convertView.findViewById(R.id.imgGallery);


            holder.imgSticker.setScaleType(ImageView.ScaleType.FIT_XY);
            // The 8-pixel padding is fixed and not scaled by screen size, unlike the view size set
            // next.
            holder.imgSticker.setPadding(8, 8, 8, 8);
            holder.imgSticker.setLayoutParams(new FrameLayout.LayoutParams(PreferenceManager.getWidth(230), PreferenceManager.getWidth(230)));


            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }


        Glide.with(context)
                .load(allImages.get(position).getPath())
                .into(holder.imgSticker);
        final Holder finalHolder = holder;
        // isGallery is fixed per adapter, so either every row gets a listener or none does. Each
        // bind replaces the listener, so the captured position is always the row's current one.
        if(isGallery){
            holder.imgSticker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent previewIntent = new Intent(context, PreviewActivitynew.class);
                    previewIntent.putExtra("currentImage", position);
                    previewIntent.putExtra("filePath", selectedFolder);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // From API 21 the thumbnail is shared with the preview under the
                        // transition name imgPreview, which the preview's image must also carry
                        // for the animation to connect. Older versions start without it.
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) context, finalHolder.imgSticker, "imgPreview");
                        ((Activity) context).startActivityForResult(previewIntent, 200, options.toBundle());
                    } else {
                        ((Activity) context).startActivityForResult(previewIntent, 200);
                    }
                }
            });
        }


        return convertView;
    }

    class Holder {
        ImageView imgSticker;
    }

    public void setData(ArrayList<File> data) {
        // Replaces the list reference, not its contents, then redraws so getCount and getView use
        // the new files.
        this.allImages = data;
        notifyDataSetChanged();

    }
}
