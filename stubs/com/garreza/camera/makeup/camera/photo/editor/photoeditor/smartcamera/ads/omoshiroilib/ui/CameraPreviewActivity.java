// Stand-in for the camera screen of the camera and GL filter library, which needs a device camera
// and a renderer that this build does not have: a plain screen that says so.
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.ads.omoshiroilib.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

public class CameraPreviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("The camera is not available here.");
        setContentView(text);
    }
}
