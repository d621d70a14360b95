/*
 * Serializable holder for two strings, foldername and tabpath, and a list of strings, stickerpath,
 * each with a getter and setter. setStickerpath stores the list it is given, not a copy, and
 * toString prints all three fields.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils;

import java.io.Serializable;
import java.util.ArrayList;

public class TabData implements Serializable {
    public String foldername;
    public String tabpath;
    ArrayList<String> stickerpath;

    @Override
    public String toString() {
        return "TabData{" +
                "foldername='" + foldername + '\'' +
                ", tabpath='" + tabpath + '\'' +
                ", stickerpath=" + stickerpath +
                '}';
    }

    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public String getTabpath() {
        return tabpath;
    }

    public void setTabpath(String tabpath) {
        this.tabpath = tabpath;
    }

    public ArrayList<String> getStickerpath() {
        return stickerpath;
    }

    public void setStickerpath(ArrayList<String> stickerpath) {
        this.stickerpath = stickerpath;
    }
}
