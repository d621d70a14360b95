package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.AppData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The preview for a folder: the images in "filePath", newest first, opened at "currentImage",
 * which here is a position.
 */
public class PreviewActivitynew extends PreviewActivity {

    @Override
    protected ArrayList<File> getImages() {
        File folder = new File(getIntent().getStringExtra("filePath"));
        ArrayList<File> images = AppData.getInstance().getFilePaths(folder);
        // Only the folder's own images, as the grid that opened this screen shows them.
        for (Iterator<File> iterator = images.iterator(); iterator.hasNext(); ) {
            if (!folder.equals(iterator.next().getParentFile())) {
                iterator.remove();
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
