/*
 * Feeds a RecyclerView from a list that mixes sticker packs, a header row and null entries for a
 * loading row. getItemViewType turns each entry into a view type, and onCreateViewHolder picks one
 * of three layouts from that type. Only pack cells get data bound, by loading the pack icon with
 * Glide and setting the pack name.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.models.StickerData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * The sticker store's grid: a null entry is the loading row (view type 1), any other entry is of
 * its own type, 0 a pack cell and 2 the header row.
 */
public class DownloadStickerGridAdapter extends RecyclerView.Adapter<DownloadStickerGridAdapter.StickerHolder> {
    private Context context;
    /**
     * The caller owns this list and the adapter reads it live, so the caller must notify the
     * adapter after adding or removing entries, such as the null loading row.
     */
    private ArrayList<StickerData> stickerDatas;

    public DownloadStickerGridAdapter(Context context, ArrayList<StickerData> stickerDatas) {
        this.context = context;
        this.stickerDatas = stickerDatas;
    }

    @Override
    public int getItemViewType(int position) {
        StickerData stickerData = stickerDatas.get(position);
        // A null entry has no type of its own, so it maps to 1. A caller shows the loading row by
        // appending null.
        return stickerData == null ? 1 : stickerData.getType();
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 2 gets the loading layout, so 1 does, and so would a stray type
        // such as 5.
        int layout = viewType == 0 ? R.layout.sticker_grid_item
                : viewType == 2 ? R.layout.sticker_header_item : R.layout.sticker_loading_item;
        return new StickerHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(StickerHolder holder, int position) {
        // Header and loading rows keep their inflated content; only type 0 reads the holder's icon
        // and name views.
        if (getItemViewType(position) == 0) {
            StickerData stickerData = stickerDatas.get(position);
            // The icon address is baseurl and icon joined as they stand: baseurl "B/" with icon
            // "x.png" gives "B/x.png", so baseurl must carry its own trailing separator.
            Glide.with(context).load(stickerData.getBaseurl() + stickerData.getIcon()).into(holder.imgStickerIcon);
            holder.txtStickerName.setText(stickerData.getName());
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null loading entries and the header row.
        return stickerDatas.size();
    }

    class StickerHolder extends RecyclerView.ViewHolder {
        ImageView imgStickerIcon;
        TextView txtStickerName;

        public StickerHolder(View itemView) {
            super(itemView);
            // These lookups run for every layout, but the fields are only used for type 0 cells.
            imgStickerIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
            txtStickerName = (TextView) itemView.findViewById(R.id.txtStickerName);
        }
    }
}
