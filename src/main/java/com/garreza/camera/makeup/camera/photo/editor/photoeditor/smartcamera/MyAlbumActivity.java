/*
 * Shows the files saved in one app directory as a grid of thumbnails, or an empty-state label when
 * there are none. onCreate binds the views and the back button. onResume then rescans the
 * directory each time the screen returns to the foreground, so images saved elsewhere appear
 * without a restart. Each plain file becomes an Album carrying its path and name, and the list
 * goes to a DownloadAdapter, which opens a preview on tap.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters.DownloadAdapter;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.models.Album;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.AppData;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.BasicFileOperations;

import java.io.File;
import java.util.ArrayList;

public class MyAlbumActivity extends AppCompatActivity {
    GridView galleryGrid;
    TextView no_image;
    ImageView iv_backpress;
    DownloadAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    /**
     * Concatenating with an empty string turns the directory constant into a String path for
     * listFiles.
     */
    String path = BasicFileOperations.CANDY_FILE_DIRECTORIY + "";
    private AppData myData = AppData.getInstance();
    ArrayList<Album> albumImages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_album);
        // Views are only bound here; the first listing happens in onResume, which the lifecycle
        // runs after onCreate.
        initViews();

    }

    private void initViews() {
        no_image = findViewById(R.id.no_image);
        iv_backpress = findViewById(R.id.iv_backpress);
        galleryGrid = findViewById(R.id.galleryGrid);
        mLayoutManager = new LinearLayoutManager(this);
        iv_backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Rebuilds albumImages from scratch on every call, so repeated resumes never duplicate
     * entries. A missing or unreadable directory gives a null array from File.listFiles and is
     * treated like an empty one. The array order is whatever the file system returns, and no
     * sorting is done.
     */
    public void listFiles(String directoryName) {
        albumImages = new ArrayList<>();

        File directory = new File(directoryName);
        // get all the files from a directory
        File[] fList = directory.listFiles();
        if (fList == null || fList.length == 0) {
            no_image.setVisibility(View.VISIBLE);
            galleryGrid.setVisibility(View.GONE);
        } else {
            no_image.setVisibility(View.VISIBLE);
            galleryGrid.setVisibility(View.GONE);
            for (File file : fList) {
                if (file.isFile()) {
                    System.out.println(file.getName());
                    Album album = new Album();
                    album.setImage(file.getPath());
                    album.setName(file.getName());
                    albumImages.add(album);
                    Log.d("ContentValues", "listFiles: " + album.getImage());
                    // The grid shows once a plain file is found. A directory holding only
                    // subdirectories keeps the empty view and gets an empty adapter.
                    no_image.setVisibility(View.GONE);
                    galleryGrid.setVisibility(View.VISIBLE);
                }
            }
            mAdapter = new DownloadAdapter(MyAlbumActivity.this, albumImages);
            galleryGrid.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any exception from the scan is printed and swallowed, leaving whatever the grid
            // showed before.
            listFiles(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
