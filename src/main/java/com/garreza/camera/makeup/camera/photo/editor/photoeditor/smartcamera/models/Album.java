package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.models;

/**
 * One picture of the album: its path and its file name.
 */
public class Album {
    private String image;
    private String name;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
