/*
 * Single-method callback; implementers supply the action run when onLoadMore is called.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

public interface OnLoadMoreListener {
    void onLoadMore();
}
