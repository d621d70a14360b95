/*
 * Shows picked photos as fixed-size squares that are built in code rather than inflated. A tap
 * reads the holder's current adapter position, reports it to the optional listener, then removes
 * that photo from the list the caller passed in and tells the RecyclerView. The caller's list and
 * this tray therefore always change together.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.PreferenceManager;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/**
 * The tray of picked photos. Tapping one removes it from the list that the caller owns.
 */
public class SelectedPhotosAdapter extends RecyclerView.Adapter<SelectedPhotosAdapter.PhotoHolder> {
    private Context context;
    /**
     * The same list the caller holds; removals here change it directly.
     */
    private ArrayList<File> selectedPhotos;
    /**
     * Optional; while it is null, removals happen without being reported.
     */
    private onItemRemovedListener onItemRemovedListener;

    /**
     * Receives the index the photo had before removal, so the caller can still read that entry.
     */
    public interface onItemRemovedListener {
        void onItemRemoved(int position);
    }

    public SelectedPhotosAdapter(Context context, ArrayList<File> selectedPhotos) {
        this.context = context;
        this.selectedPhotos = selectedPhotos;
    }

    public void setOnItemRemovedListener(onItemRemovedListener onItemRemovedListener) {
        this.onItemRemovedListener = onItemRemovedListener;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No layout file: the holder gives this bare ImageView its size and scaling.
        return new PhotoHolder(new ImageView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(final PhotoHolder holder, int position) {
        // Loads by file path with Glide; every rebind of a recycled holder loads again.
        Glide.with(context).load(selectedPhotos.get(position).getPath()).into(holder.imgPhoto);

        holder.imgPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read at click time, not taken from the bound position. Earlier removals shift
                // the items after them: with A, B, C, if A is removed and C is then tapped, C was
                // bound at 2 but is now at 1.
                int position = holder.getAdapterPosition();
                // The listener is told while the photo is still in the list.
                if (onItemRemovedListener != null) {
                    onItemRemovedListener.onItemRemoved(position);
                }
                // Remove and notify must use the same index, so that the adapter's count and the
                // RecyclerView's count stay in step.
                selectedPhotos.remove(position);
                notifyItemRemoved(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedPhotos.size();
    }

    class PhotoHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;

        public PhotoHolder(View itemView) {
            super(itemView);
            imgPhoto = (ImageView) itemView;
            // Made in code: a square the height of the tray, 120 on the 720 px reference width.
            RecyclerView.LayoutParams rlp = new RecyclerView.LayoutParams(PreferenceManager.getWidth(120), RecyclerView.LayoutParams.MATCH_PARENT);
            // 5 on each side, so neighbouring photos sit 10 apart on the same scale as the 120
            // width.
            rlp.leftMargin = rlp.rightMargin = PreferenceManager.getWidth(5);
            imgPhoto.setLayoutParams(rlp);
            // CENTER_CROP fills the square and trims whatever overflows.
            imgPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
