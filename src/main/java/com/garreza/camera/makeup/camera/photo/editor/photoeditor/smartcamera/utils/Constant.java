/*
 * App-wide constants: the PIPCAM save path under external storage, which ends in "/" so a file
 * name can be appended directly, the sticker API base address, the default sticker category names
 * and a list of drawable ids.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils;

import android.os.Environment;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.R;

public class Constant
{
    public static final String SAVED_IMG_PATH = Environment.getExternalStorageDirectory()+"/PIPCAM/";
    /**
     * Base address of the sticker API, ending with "/".
     */
    public static String STICKER_API_URL = "http://api.stickers.duapps.com/";
    public static String[] default_cat_name={"emoji","snappy1","snappy2"};

    public static int[] frame_icon={
            R.drawable.ic_arrow_back,
            R.drawable.ic_camera,
            R.drawable.ic_brush,
            R.drawable.ic_brush,
            R.drawable.ic_18
    };
}
