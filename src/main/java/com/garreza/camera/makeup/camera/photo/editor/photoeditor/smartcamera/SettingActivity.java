/*
 * Binds two check boxes and a spinner to the capture settings in PreferenceManager. Each control
 * is first set from the stored value and only then given its listener. Each listener writes the
 * new value straight back to PreferenceManager.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

import java.util.Arrays;

/**
 * The camera settings: flash, touch capture and the capture delay. Each change is stored at once.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        CheckBox chkFlash = (CheckBox) findViewById(R.id.chkFlash);
        // The stored state is applied before the listener is attached, so this setChecked does not
        // write the value back.
        chkFlash.setChecked(PreferenceManager.isFlashOn());
        chkFlash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Written on every toggle, with nothing batched until the screen closes.
                PreferenceManager.setFlashLightOn(isChecked);
            }
        });

        CheckBox chkTouchCapture = (CheckBox) findViewById(R.id.chkTouchCapture);
        chkTouchCapture.setChecked(PreferenceManager.isTouchCapture());
        chkTouchCapture.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PreferenceManager.setTouchCapture(isChecked);
            }
        });

        // The spinner lists the delays of R.array.capture_delays, in seconds.
        final String[] delays = getResources().getStringArray(R.array.capture_delays);
        Spinner spinnerDelay = (Spinner) findViewById(R.id.spinnerDelay);
        // The selection is found by matching the stored delay's decimal text against the array. A
        // stored 3 becomes "3", and the spinner selects the index of "3".
        spinnerDelay.setSelection(Arrays.asList(delays).indexOf(String.valueOf(PreferenceManager.getCaptureDelay())));
        spinnerDelay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes the same array the selection was found in, so the spinner's
                // entries must be in that order. parseInt needs each entry to be a plain integer
                // such as "5".
                PreferenceManager.setCaptureDelay(Integer.parseInt(delays[position]));
            }

            // With nothing selected, the stored delay stays as it was.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
}
