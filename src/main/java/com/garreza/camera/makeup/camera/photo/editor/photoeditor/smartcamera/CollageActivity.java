/*
 * Takes the paths in the "allImagesUris" string-array extra and shows them in a grid through
 * GalleryAdapterCollage. On the save button it draws the grid as it stands on screen into a
 * bitmap, which BasicFileOperations.SaveFileToCandy writes out. onClick relies on onCreate having
 * set collageGrid and on the grid having been laid out.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters.GalleryAdapterCollage;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.BasicFileOperations;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the photos of "allImagesUris" together as one collage; Save stores it in the Smart Camera
 * folder.
 */
public class CollageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set once in onCreate; onClick reads both its size and its drawing.
     */
    private GridView collageGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);

        collageGrid = (GridView) findViewById(R.id.collageGrid);
        findViewById(R.id.btnSave).setOnClickListener(this);

        ArrayList<File> images = new ArrayList<>();
        for (String path : getIntent().getStringArrayExtra("allImagesUris")) {
            images.add(new File(path));
        }
        collageGrid.setAdapter(new GalleryAdapterCollage(this, images, false, null));
    }

    @Override
    public void onClick(View v) {
        // The bitmap matches the grid's current size. createBitmap rejects a zero width or height,
        // so the grid must be laid out first.
        Bitmap collage = Bitmap.createBitmap(collageGrid.getWidth(), collageGrid.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the grid's current children, so the picture holds what the grid shows at that
        // moment.
        collageGrid.draw(new Canvas(collage));
        // The millisecond suffix gives each save its own name, so a new collage does not replace
        // an older one; a null result means the write failed.
        File saved = BasicFileOperations.SaveFileToCandy(collage, "Collage" + System.currentTimeMillis() + ".jpg");
        Toast.makeText(this, saved != null ? "Collage saved to Smart Camera." : "Collage could not be saved.", Toast.LENGTH_LONG).show();
    }
}
