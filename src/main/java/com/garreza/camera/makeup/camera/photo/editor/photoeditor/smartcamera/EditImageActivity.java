/*
 * Shows the photo whose file path arrives in "imgUri" under a StickerTextView, with a horizontal
 * list of the fonts found in assets/fonts. FontsAdapter gets the sticker so that a tapped font can
 * be applied to it. The save button snapshots editFrame, which holds both the photo and the
 * sticker, into a bitmap for BasicFileOperations.SaveFileToCandy, and ends the screen only when
 * that save succeeds.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters.FontsAdapter;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.BasicFileOperations;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.views.StickerTextView;

import java.io.File;
import java.io.IOException;

/**
 * Puts a text sticker on the photo at "imgUri", in a font picked from assets/fonts; Save stores
 * the result in the Smart Camera folder and finishes with RESULT_OK.
 */
public class EditImageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The frame drawn on save; whatever is inside it, photo and sticker alike, ends up in the
     * saved picture.
     */
    private FrameLayout editFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);

        editFrame = (FrameLayout) findViewById(R.id.editFrame);
        ImageView imgEdit = (ImageView) findViewById(R.id.imgEdit);
        StickerTextView stickerText = (StickerTextView) findViewById(R.id.stickerText);
        RecyclerView fontsList = (RecyclerView) findViewById(R.id.fontsList);
        findViewById(R.id.btnSave).setOnClickListener(this);

        // The extra is a plain file path handed to decodeFile. If the file can't be decoded,
        // decodeFile gives null and the image view is left empty.
        imgEdit.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgUri")));

        fontsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        try {
            // The font names are the entries of assets/fonts; the adapter gets the sticker so it
            // can change that sticker's typeface.
            fontsList.setAdapter(new FontsAdapter(this, getAssets().list("fonts"), stickerText));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The snapshot takes the frame's current size, so the frame must already be laid out;
        // createBitmap rejects zero dimensions.
        Bitmap edited = Bitmap.createBitmap(editFrame.getWidth(), editFrame.getHeight(), Bitmap.Config.ARGB_8888);
        editFrame.draw(new Canvas(edited));
        // The millisecond suffix keeps each saved edit from replacing an earlier one.
        File saved = BasicFileOperations.SaveFileToCandy(edited, "Edit" + System.currentTimeMillis() + ".jpg");
        // On failure the editor stays open, so the user can try again.
        if (saved == null) {
            Toast.makeText(this, "Photo could not be saved.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Photo saved to Smart Camera.", Toast.LENGTH_LONG).show();
            // RESULT_OK tells the caller that a new picture is in the Smart Camera folder.
            setResult(RESULT_OK);
            finish();
        }
    }
}
