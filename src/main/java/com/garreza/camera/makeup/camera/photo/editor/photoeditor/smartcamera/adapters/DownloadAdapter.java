/*
 * Grid adapter that shows each Album image as a thumbnail and opens PreviewActivity on tap. The
 * constructor keeps the album list and builds a parallel list of File objects, one per album in
 * the same order, which is handed to PreviewActivity before the launch. Views are recycled from
 * convertView, and the image and click listener are rebound on every getView call.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.PreviewActivity;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.R;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.models.Album;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.AppData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

public class DownloadAdapter extends BaseAdapter {

    ImageView imgGallery;
    private Context context;
    private ArrayList<Album> allImages;
    /**
     * Index i here matches index i of allImages, as filled in the constructor.
     */
    ArrayList<File> files = new ArrayList<>();
    private AppData myData = AppData.getInstance();


    public DownloadAdapter(Context context, ArrayList<Album> allImages) {
        this.context = context;
        this.allImages = allImages;
        files = new ArrayList<>();

            for (int i = 0; i < allImages.size(); i++) {
                files.add(new File(allImages.get(i).getImage()));
            }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The count comes from allImages. getItem and getItemId return null and 0 for every
        // position, so callers must index allImages directly.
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
        if (convertView == null) {
            // Inflated without attaching to the parent, since the grid adds the returned view
            // itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.myalbum_layout, parent, false);
        }
        // look up the image view of the view being bound, which may be a recycled one
        imgGallery = convertView.findViewById(R.id.imgGallery);

        final Album album = allImages.get(position);
        // Glide loads the file path asynchronously and caches both original and transformed images
        // on disk.
        Glide.with(context)
                .load(album.getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgGallery);



        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File file = new File(allImages.get(position).getImage());
                Log.d("", "onClick: " + file);
                Log.d("TAG", "onClick1234: "+position);
                // album is the item this cell was bound to. The position is captured with it, so a
                // recycled cell gets a new listener on each bind.
                if (album.getImage() != null) {
                    new PreviewActivity().setdata(files);
                    Intent intent = new Intent(context, PreviewActivity.class);
                    // The preview receives the tapped image's path and its index, which matches
                    // its index in files.
                    intent.putExtra("currentImage", file.getPath());
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                    Log.d("", "run: " + allImages.get(position).getImage() + "///" + allImages.get(position).getName());
                }

            }
        });


        return convertView;
    }
}
