/*
 * Lists font files from the app's assets as sample words, each drawn in its own typeface; tapping
 * one applies that typeface to the given StickerTextView. Item views are plain TextViews built in
 * code and sized through the PreferenceManager screen-scaling helpers.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.PreferenceManager;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.views.StickerTextView;

public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.FontsHolder> {
    private Context context;
    private String[] fontsList;
    private StickerTextView tv_stStickerView;

    public FontsAdapter(Context context, String[] fontsList, StickerTextView tv_stStickerView) {
        this.context = context;
        this.fontsList = fontsList;
        this.tv_stStickerView = tv_stStickerView;
    }

    @Override
    public FontsAdapter.FontsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView itemView = new TextView(parent.getContext());
        return new FontsHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FontsAdapter.FontsHolder holder, int position) {
        // The typeface is loaded from assets/fonts/<name> on every bind, and a name not found
        // there makes createFromAsset throw. The click listener captures this same instance.
        final Typeface fontFace = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontsList[position]);
        holder.txtFont.setTypeface(fontFace);

        holder.txtFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_stStickerView.setTypefce(fontFace);
            }
        });

    }

    @Override
    public int getItemCount() {
        return fontsList.length;
    }

    class FontsHolder extends RecyclerView.ViewHolder {
        TextView txtFont;

        public FontsHolder(View itemView) {
            super(itemView);
            txtFont = (TextView) itemView;
            // Width wraps the text and height fills the list; on a 1080-pixel-wide screen each
            // side margin is getWidth(20) = 30 px.
            RecyclerView.LayoutParams rlp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT);
            rlp.rightMargin = rlp.leftMargin = PreferenceManager.getWidth(20);
            txtFont.setLayoutParams(rlp);
            txtFont.setGravity(Gravity.CENTER);
            // Size is in raw pixels scaled from the 1280 reference height: 50 on a 1280-high
            // screen, 75 on a 1920-high one.
            txtFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, PreferenceManager.getTextSize(50));
            txtFont.setText("Camera");

        }
    }
}
