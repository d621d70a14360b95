package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The text sticker over the photo in the editor; the user types its text.
 */
public class StickerTextView extends AppCompatEditText {

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTypefce(Typeface typeface) {
        setTypeface(typeface);
    }
}
