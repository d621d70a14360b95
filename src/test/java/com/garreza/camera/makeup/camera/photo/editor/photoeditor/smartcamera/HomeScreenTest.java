/*
 * Robolectric tests of the home screen. Each openHome builds a new HomeScreen through its full
 * startup, and the tests then check the open counter and screen size kept in PreferenceManager,
 * the intent each tile starts, the rate dialog on alternate opens, and the progress dialog of the
 * ad tile. Preferences persist across the openHome calls within a test, so the counts and the
 * rated flag build up in the order of those calls.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.ads.omoshiroilib.ui.CameraPreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private HomeScreen openHome() {
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    /**
     * Reading the next started intent also consumes it, so each later tap sees only the activity
     * it started itself.
     */
    private Intent tap(HomeScreen home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void openingHomeCountsTheOpenAndSetsTheScreenSize() {
        // The count is compared with the value read before opening, so the test does not depend on
        // it starting at zero.
        int before = PreferenceManager.getHomeScreenOpenCount();
        openHome();
        assertEquals(before + 1, PreferenceManager.getHomeScreenOpenCount());
        assertTrue(PreferenceManager.getWidth(720) > 0);
        assertTrue(PreferenceManager.getHeight(1280) > 0);
    }

    @Test
    public void eachTileStartsItsScreen() {
        HomeScreen home = openHome();
        Intent gallery = tap(home, R.id.galleryLayout);
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("gallery", gallery.getStringExtra("openFrom"));
        Intent edit = tap(home, R.id.editLayout);
        assertEquals(GalleryActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("edit", edit.getStringExtra("openFrom"));
        Intent collage = tap(home, R.id.collageLayout);
        assertEquals(GalleryForCollageActivity.class.getName(), collage.getComponent().getClassName());
        assertEquals("collage", collage.getStringExtra("openFrom"));
        assertEquals(MyAlbumActivity.class.getName(), tap(home, R.id.Album).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), tap(home, R.id.setting).getComponent().getClassName());

        // Sharing goes through a chooser; the real share intent sits in EXTRA_INTENT, and its text
        // must mention the app name.
        Intent chooser = tap(home, R.id.shareLayout);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.app_name)));

        home.findViewById(R.id.store).performClick();
        ShadowActivity.IntentForResult store = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(DownloadActivity.class.getName(), store.intent.getComponent().getClassName());
        // The store is started for a result with request code 2; StoreTest passes the same code
        // back to DownloadActivity.
        assertEquals(2, store.requestCode);

        // The camera tile is checked last because starting the preview also finishes the home
        // screen.
        assertFalse(home.isFinishing());
        assertEquals(CameraPreviewActivity.class.getName(), tap(home, R.id.imgCamera).getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void evenOpensAskUnratedUsersToRateUntilTheyDo() {
        // The first open in this test shows no dialog and the second one does; after Rate Now
        // closes it, starts a VIEW intent and sets the rated flag, the third and fourth opens show
        // no new dialog, so the latest dialog is still the same object.
        openHome();
        assertNull(ShadowDialog.getLatestDialog());
        HomeScreen home = openHome();
        Dialog rateUs = ShadowDialog.getLatestDialog();
        assertTrue(rateUs.isShowing());
        rateUs.findViewById(R.id.txtRateNow).performClick();
        assertFalse(rateUs.isShowing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(PreferenceManager.isRated());
        openHome();
        openHome();
        assertSame(rateUs, ShadowDialog.getLatestDialog());
    }

    @Test
    public void adTileShowsProgressUntilTheAdAnswersNoFill() {
        HomeScreen home = openHome();
        home.findViewById(R.id.ad).performClick();
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Idle runs the ad load's posted answer; a no-fill answer must close the progress dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
    }
}
