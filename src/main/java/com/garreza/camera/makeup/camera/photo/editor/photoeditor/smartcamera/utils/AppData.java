package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * One instance shared by the whole app: the names of the flows that open the gallery, and the
 * images found on storage.
 */
public class AppData {
    private static final AppData instance = new AppData();
    /** The parts of a file name that mark an image, as the collage picker accepts them. */
    private static final String[] IMAGE_NAMES = {".jpg", ".JPG", ".jpeg", ".JPEG", ".png", ".PNG", ".bmp", ".BMP"};

    public final String GALLERY = "gallery";
    public final String EDIT = "edit";
    public final String COLLAGE = "collage";
    public ArrayList<File> allImages;

    public static AppData getInstance() {
        return instance;
    }

    /**
     * Every image file under dir and its subfolders; an empty list when dir can't be listed.
     */
    public ArrayList<File> getFilePaths(File dir) {
        ArrayList<File> images = new ArrayList<>();
        File[] files = dir.listFiles();
        if (files == null) {
            return images;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                images.addAll(getFilePaths(file));
            } else if (isImage(file)) {
                images.add(file);
            }
        }
        return images;
    }

    /**
     * Whether the file's name marks an image, as the collage picker accepts it.
     */
    public boolean isImage(File file) {
        for (String imageName : IMAGE_NAMES) {
            if (file.getName().contains(imageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts newest first by lastModified.
     */
    public void sortFileList(ArrayList<File> files) {
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                return Long.compare(f2.lastModified(), f1.lastModified());
            }
        });
    }
}
