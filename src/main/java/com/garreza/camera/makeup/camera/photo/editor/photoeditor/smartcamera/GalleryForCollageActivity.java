package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

/**
 * The gallery opened by the collage tile; the intent's "openFrom" puts ImagesFragment in collage
 * mode.
 */
public class GalleryForCollageActivity extends GalleryActivity {
}
