/*
 * A single Robolectric test of SettingActivity: it checks the defaults (flash off, delay "0"),
 * then shows that each change is written to PreferenceManager as soon as it is made, with no save
 * step. A second SettingActivity built afterwards must read the stored values back into its check
 * boxes and spinner.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void settingsAreStoredAtOnceAndShownOnReopening() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Spinner delay = (Spinner) settings.findViewById(R.id.spinnerDelay);
        assertFalse(((CheckBox) settings.findViewById(R.id.chkFlash)).isChecked());
        assertEquals("0", delay.getSelectedItem());

        settings.findViewById(R.id.chkFlash).performClick();
        settings.findViewById(R.id.chkTouchCapture).performClick();
        // Spinner position 2 stands for a 5 second delay, as the assertions below show; the
        // selection listener runs through a posted callback, so the looper is idled before the
        // preferences are read.
        delay.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PreferenceManager.isFlashOn());
        assertTrue(PreferenceManager.isTouchCapture());
        assertEquals(5, PreferenceManager.getCaptureDelay());

        // The first screen is finished before the second is built, so the new one can only get its
        // values from the stored preferences.
        settings.finish();
        Activity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) reopened.findViewById(R.id.chkFlash)).isChecked());
        assertTrue(((CheckBox) reopened.findViewById(R.id.chkTouchCapture)).isChecked());
        assertEquals("5", ((Spinner) reopened.findViewById(R.id.spinnerDelay)).getSelectedItem());
        assertEquals(5, PreferenceManager.getCaptureDelay());
    }
}
