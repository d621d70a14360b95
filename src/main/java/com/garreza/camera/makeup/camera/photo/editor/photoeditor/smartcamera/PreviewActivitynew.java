package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.AppData;

import java.io.File;
import java.util.ArrayList;

/**
 * The preview for a folder: the images in "filePath", newest first, opened at "currentImage",
 * which here is a position.
 */
public class PreviewActivitynew extends PreviewActivity {

    @Override
    protected ArrayList<File> getImages() {
        // Only the folder's own images, not its subfolders', as the grid that opened this screen
        // shows them.
        File[] files = new File(getIntent().getStringExtra("filePath")).listFiles();
        ArrayList<File> images = new ArrayList<>();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile() && AppData.getInstance().isImage(files[i])) {
                images.add(files[i]);
            }
        }
        AppData.getInstance().sortFileList(images);
        return images;
    }

    @Override
    protected int getPosition() {
        return getIntent().getIntExtra("currentImage", 0);
    }
}
