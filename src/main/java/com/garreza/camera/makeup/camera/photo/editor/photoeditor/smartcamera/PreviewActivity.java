package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters.GalleryPagerAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows pictures full screen, one a page, opened at the intent's "position".
 */
public class PreviewActivity extends AppCompatActivity {
    /**
     * Set through setdata on an instance that is never started, and read by the started one.
     */
    private static ArrayList<File> files = new ArrayList<>();

    public void setdata(ArrayList<File> files) {
        PreviewActivity.files = files;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);

        ViewPager previewPager = (ViewPager) findViewById(R.id.previewPager);
        previewPager.setAdapter(new GalleryPagerAdapter(this, getImages()));
        previewPager.setCurrentItem(getPosition());
    }

    protected ArrayList<File> getImages() {
        return files;
    }

    protected int getPosition() {
        return getIntent().getIntExtra("position", 0);
    }
}
