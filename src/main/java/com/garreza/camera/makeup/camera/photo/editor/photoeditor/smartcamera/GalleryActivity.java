package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.fragments.ImagesFragment;

/**
 * Hosts ImagesFragment and hands it the "openFrom" of the intent that started this screen.
 */
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            arguments.putString("openFrom", getIntent().getStringExtra("openFrom"));
            ImagesFragment imagesFragment = new ImagesFragment();
            imagesFragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer, imagesFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The refresh item is handled by ImagesFragment.
        getMenuInflater().inflate(R.menu.gallery, menu);
        return true;
    }
}
