/*
 * Runs under Robolectric to check the album screen, both preview screens and MultiTouchListener.
 * Each test starts from an emptied Smart Camera folder, writes its pictures with
 * GalleryTest.image, opens activities through open and then inspects the views they built. pinch
 * and touch replay the same synthetic gestures on whichever view is under test, so the expected
 * scales and angles differ only by that view's touch handling.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.BasicFileOperations;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.MultiTouchListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewTest {
    /**
     * The folder SaveFileToCandy writes into, which the album screen lists.
     */
    private static final File CANDY = BasicFileOperations.CANDY_FILE_DIRECTORIY;

    @Before
    public void emptyAlbum() {
        // Files go first, because File.delete removes a folder only once it is empty. A folder
        // that is already missing lists as null and is skipped.
        File[] files = CANDY.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        CANDY.delete();
    }

    private static Activity open(Class<? extends Activity> type, Intent intent) {
        // setup drives the activity through create, start and resume. Idling the main looper then
        // runs anything those steps posted, so the asserts see the finished screen.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void albumListsTheSavedPicturesAndOpensThePreviewAtTheTappedOne() throws Exception {
        // Two pictures in the album folder, so the grid must hold exactly two cells.
        File[] pictures = {GalleryTest.image(CANDY, "one.jpg", 1000000L), GalleryTest.image(CANDY, "two.jpg", 2000000L)};
        Activity album = open(MyAlbumActivity.class, new Intent());
        GridView grid = (GridView) album.findViewById(R.id.galleryGrid);
        assertEquals(View.GONE, album.findViewById(R.id.no_image).getVisibility());
        assertEquals(2, grid.getAdapter().getCount());

        // Tapping the second cell must start the preview. Which picture it names depends on the
        // grid's order, so the test only checks that it is one of the two.
        grid.getChildAt(1).performClick();
        Intent preview = shadowOf(album).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        File tapped = new File(preview.getStringExtra("currentImage"));
        assertTrue(Arrays.asList(pictures).contains(tapped));

        // PreviewActivity reads its page from the "position" extra, so landing on page 1 requires
        // the album to put 1 there. The two pages come from the list shared through its static
        // field.
        ViewPager pager = (ViewPager) open(PreviewActivity.class, preview).findViewById(R.id.previewPager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        // Paging back to 0 checks that the pager really moves between the two pages.
        pager.setCurrentItem(0);
        assertEquals(0, pager.getCurrentItem());

        // The back arrow must finish the album.
        album.findViewById(R.id.iv_backpress).performClick();
        assertTrue(album.isFinishing());
    }

    @Test
    public void albumWithAMissingOrEmptyFolderShowsNoImage() {
        // The first pass runs with the folder removed by emptyAlbum, the second after mkdirs with
        // the folder present but empty. Both must show the no-image view and hide the grid.
        for (int i = 0; i < 2; i++) {
            Activity album = open(MyAlbumActivity.class, new Intent());
            assertEquals(View.VISIBLE, album.findViewById(R.id.no_image).getVisibility());
            assertEquals(View.GONE, album.findViewById(R.id.galleryGrid).getVisibility());
            CANDY.mkdirs();
        }
    }

    @Test
    public void folderPreviewShowsItsOwnImagesNewestFirstAtThePosition() throws Exception {
        // A folder beside the Smart Camera folder, with two images of its own and one more in a
        // subfolder.
        File folder = new File(CANDY.getParentFile(), "Pictures");
        GalleryTest.image(folder, "old.jpg", 1000000L);
        GalleryTest.image(folder, "new.jpg", 3000000L);
        GalleryTest.image(new File(folder, "inner"), "inner.jpg", 2000000L);
        // PreviewActivitynew reads "currentImage" as a page index and lists only the folder's own
        // files. inner.jpg is left out, so two pages remain.
        ViewPager pager = (ViewPager) open(PreviewActivitynew.class, new Intent()
                .putExtra("filePath", folder.getPath()).putExtra("currentImage", 1)).findViewById(R.id.previewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    /**
     * Builds an event with one pointer for each x,y pair, ids counting up from 0, at time 0 with
     * unit precision. touch(MOVE, 0, 100, 400, 100) gives two pointers 400 px apart on one line.
     */
    private static MotionEvent touch(int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Two fingers go down 100 px apart, spread to 400 px, close to 20 px and turn a quarter;
     * answers the scale after the spread.
     */
    private static float pinch(View view) {
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The index bits mark pointer 1 as the finger that just went down.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        // Under MultiTouchListener this first two-finger move only records span 100 and angle 0,
        // as there is nothing earlier to compare with.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
        // Spread to 400 px: MultiTouchListener scales to 1 × 400 / 100 = 4.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 100, 400, 100));
        float spread = view.getScaleX();
        // Closing to 20 px: the span counts as 20 × 4 = 80, and the scale becomes 4 × 80 / 400 =
        // 0.8.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 140, 100, 160, 100));
        // The fingers now stand vertical, 20 apart. The span 20 × 0.8 = 16 gives 0.16, clamped to
        // 0.5, and the 90 degree angle turns the view by (90 − 0 + 540) % 360 − 180 = 90.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 100, 150, 120));
        return spread;
    }

    @Test
    public void previewPinchScalesBetweenOneAndTwoAndNeverTurns() throws Exception {
        // The static list is filled through an instance made by reflection, which is never
        // started, before the real preview opens.
        PreviewActivity.class.newInstance().setdata(new java.util.ArrayList<>(Arrays.asList(GalleryTest.image(CANDY, "p.jpg", 1L))));
        View photo = open(PreviewActivity.class, new Intent()).findViewById(R.id.imgToPreview);
        // The same gesture that reaches 4 under MultiTouchListener stops at 2 here. The later
        // close brings the photo back to 1, with no turn.
        assertEquals(2f, pinch(photo), 0.001f);
        assertEquals(1f, photo.getScaleX(), 0.001f);
        assertEquals(0f, photo.getRotation(), 0.001f);
    }

    @Test
    public void multiTouchTurnsOnlyWhileRotateIsEnabledAndMovesWithOneFinger() {
        // A bare view with the listener's defaults: scale limits 0.5 to 10, with rotation on.
        View view = new View(Robolectric.buildActivity(Activity.class).setup().get());
        view.setOnTouchListener(new MultiTouchListener());
        // 4 after the spread and 90 degrees after the last move, as traced in pinch.
        assertEquals(4f, pinch(view), 0.001f);
        assertEquals(90f, view.getRotation(), 0.001f);

        // The down ends the pinch. The first move only records 10,10 as the start, so the second
        // move shifts the view by 30 and 20.
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10));
        view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        assertEquals(30f, view.getTranslationX(), 0.001f);
        assertEquals(20f, view.getTranslationY(), 0.001f);
    }
}
