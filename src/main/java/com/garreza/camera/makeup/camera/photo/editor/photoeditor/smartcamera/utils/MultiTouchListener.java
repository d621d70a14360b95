package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger moves the touched view; two fingers scale it within minimumScale..maximumScale and
 * turn it while isRotateEnabled.
 */
public class MultiTouchListener implements View.OnTouchListener {
    public float minimumScale = 0.5f;
    public float maximumScale = 10.0f;
    public boolean isRotateEnabled = true;

    private boolean moving;
    private float prevX, prevY, prevSpan, prevAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
            // A finger went down or up: the next move starts a new gesture.
            moving = false;
            prevSpan = 0;
        } else if (event.getPointerCount() > 1) {
            // The event is in the view's own coordinates, so its scale and rotation are added back
            // to compare with the previous event.
            float dx = event.getX(1) - event.getX(0);
            float dy = event.getY(1) - event.getY(0);
            float span = (float) Math.hypot(dx, dy) * view.getScaleX();
            float angle = (float) Math.toDegrees(Math.atan2(dy, dx)) + view.getRotation();
            if (prevSpan > 0) {
                float scale = Math.max(minimumScale, Math.min(maximumScale, view.getScaleX() * span / prevSpan));
                view.setScaleX(scale);
                view.setScaleY(scale);
                if (isRotateEnabled) {
                    view.setRotation(view.getRotation() + (angle - prevAngle + 540) % 360 - 180);
                }
            }
            moving = false;
            prevSpan = span;
            prevAngle = angle;
        } else {
            if (moving) {
                view.setTranslationX(view.getTranslationX() + event.getRawX() - prevX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - prevY);
            }
            moving = true;
            prevSpan = 0;
            prevX = event.getRawX();
            prevY = event.getRawY();
        }
        return true;
    }
}
