/*
 * Robolectric tests that drive the gallery, edit, collage and folder-picker screens against image
 * files written under the emulated external storage. setUp clears the shared AppData image list
 * and the static fake media list, so each test starts a fresh scan. image() gives each file a
 * chosen modification time, and that time fixes the newest-first order the assertions expect.
 * Tests pump the main looper with loadedGrid until the background scan attaches an adapter, then
 * tap grid cells or tray items and check the started intents, toasts and check marks. The
 * folder-picker tests register FakeMediaStore under the MediaStore authority, so MainActivity's
 * query sees only the listed files.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.adapters.GalleryAdapter;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Root of the emulated external storage, read in setUp; the gallery scan finds the files the
     * tests write here.
     */
    private File storage;

    /** MediaStore as MainActivity queries it: the DATA of every image in mediaFiles. */
    public static class FakeMediaStore extends ContentProvider {
        /**
         * Static, so files a test adds before setupContentProvider reach whatever provider
         * instance Robolectric creates; setUp clears it because static state outlives a single
         * test.
         */
        static final ArrayList<File> mediaFiles = new ArrayList<>();
        /**
         * Holds the last cursor handed out, so a test can check afterwards that the activity
         * closed it.
         */
        static Cursor lastCursor;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // The columns come from the caller's projection, and addRow needs the row length to
            // match, so the query must ask for exactly two columns: the path first, then a time in
            // seconds (3000000 ms becomes 3000).
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File file : mediaFiles) {
                cursor.addRow(new Object[]{file.getPath(), file.lastModified() / 1000});
            }
            // The cursor is recorded before it is returned, so its closed state can be asserted
            // once the activity is done with it.
            return lastCursor = cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the write methods below change nothing,
            // so the media list changes only through mediaFiles.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        storage = Environment.getExternalStorageDirectory();
        // Without this reset the singleton would keep an earlier test's list, and the activity
        // could show those images instead of scanning again.
        AppData.getInstance().allImages = null;
        FakeMediaStore.mediaFiles.clear();
    }

    /**
     * Creates missing parent folders, writes three bytes so the file is not empty, and sets its
     * modification time in milliseconds, which decides its position in the newest-first list.
     */
    static File image(File dir, String name, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        file.setLastModified(modified);
        return file;
    }

    /** Runs the main looper until the grid has an adapter (the scan runs in the background). */
    static GridView loadedGrid(Activity activity, int gridId) throws InterruptedException {
        GridView grid = (GridView) activity.findViewById(gridId);
        // Polls for up to 10 seconds: idle runs work posted to the main thread, such as delivering
        // the scan result, and the sleep gives the background thread time to finish. The assert
        // then fails with a clear message instead of a later null pointer.
        long deadline = System.currentTimeMillis() + 10000;
        while (grid.getAdapter() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("the grid was never filled", grid.getAdapter());
        return grid;
    }

    private Activity gallery(Class<? extends Activity> type, String openFrom) {
        // The openFrom extra selects the screen's mode; setup() takes the activity through create,
        // start and resume, so the background scan is already started when this returns.
        return Robolectric.buildActivity(type, new Intent().putExtra("openFrom", openFrom)).setup().get();
    }

    private static void tap(GridView grid, int position) {
        // Passes a null view and id 0; the activity's item listener only needs the position to
        // pick the image.
        grid.performItemClick(null, position, 0);
    }

    private static void tapTray(Activity activity, int position) {
        RecyclerView tray = (RecyclerView) activity.findViewById(R.id.selectedPhotosView);
        // A RecyclerView creates no view holders until it is measured and laid out, so without
        // these two calls findViewHolderForAdapterPosition would return null.
        tray.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        tray.layout(0, 0, 1000, 100);
        tray.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void galleryShowsImagesNewestFirstAndTapOpensTheEditor() throws Exception {
        // Times of 1e6, 3e6 and 2e6 ms in two different folders; the expected order new, middle,
        // old shows that the list is sorted by modification time across folders and that the
        // upper-case JPEG extension is accepted.
        image(storage, "old.jpg", 1000000L);
        File newest = image(new File(storage, "DCIM/Camera"), "new.png", 3000000L);
        image(storage, "middle.JPEG", 2000000L);
        Activity activity = gallery(GalleryActivity.class, "gallery");
        GridView grid = loadedGrid(activity, R.id.galleryGrid);

        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(Arrays.asList("new.png", "middle.JPEG", "old.jpg"), names(AppData.getInstance().allImages));
        tap(grid, 0);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        // Cell 0 holds the newest image, so its path must be the one passed as imgUri.
        assertEquals(newest.getPath(), edit.getStringExtra("imgUri"));
    }

    @Test
    public void editTileOpensTheEditorForResult() throws Exception {
        File photo = image(storage, "photo.jpg", 1000000L);
        Activity activity = gallery(GalleryActivity.class, "edit");
        tap(loadedGrid(activity, R.id.galleryGrid), 0);
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditImageActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(photo.getPath(), edit.intent.getStringExtra("imgUri"));
        // Only the low 16 bits of the request code are compared, so the check holds even if higher
        // bits are set.
        assertEquals(1111, edit.requestCode & 0xffff);
    }

    @Test
    public void collagePicksUpToNineWithCheckMarksAndStartsTheCollage() throws Exception {
        for (int i = 0; i < 10; i++) {
            // p0 through p9 get times from 10e6 down to 1e6 ms, so in newest-first order grid
            // position i holds pi.
            image(storage, "p" + i + ".jpg", 1000000L * (10 - i));
        }
        Activity activity = gallery(GalleryForCollageActivity.class, "collage");
        GridView grid = loadedGrid(activity, R.id.galleryGrid);
        GalleryAdapter adapter = (GalleryAdapter) grid.getAdapter();
        RecyclerView tray = (RecyclerView) activity.findViewById(R.id.selectedPhotosView);

        // Starting with nothing selected must only toast and start no activity.
        activity.findViewById(R.id.btnStart).performClick();
        assertEquals("Please select images to start.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(grid, 0);
        // A second tap on the same cell is refused with a toast instead of adding a duplicate.
        tap(grid, 0);
        assertEquals("Image is already selected.", ShadowToast.getTextOfLatestToast());
        // Together with the tap on cell 0 this makes ten distinct taps; the tenth, on position 9,
        // goes past the limit of nine, so check marks stay on positions 0 to 8.
        for (int i = 1; i < 10; i++) {
            tap(grid, i);
        }
        assertEquals("Maximum images are selected.", ShadowToast.getTextOfLatestToast());
        assertEquals(9, tray.getAdapter().getItemCount());
        assertTrue(adapter.isChecked[8] && !adapter.isChecked[9]);

        // Removing tray item 2, which is grid position 2, must clear that cell's check mark and
        // leave the later ones checked, leaving eight in the tray.
        tapTray(activity, 2);
        assertEquals(8, tray.getAdapter().getItemCount());
        assertTrue(!adapter.isChecked[2] && adapter.isChecked[3]);

        activity.findViewById(R.id.btnStart).performClick();
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        String[] paths = collage.getStringArrayExtra("allImagesUris");
        assertEquals(8, paths.length);
        // With position 2 removed, the tray order is 0, 1, 3, and so on, so the third path sent is
        // grid image 3.
        assertEquals(AppData.getInstance().allImages.get(3).getPath(), paths[2]);
        // Starting the collage empties the tray and clears the grid's check marks.
        assertEquals(0, tray.getAdapter().getItemCount());
        assertTrue(!adapter.isChecked[0]);
    }

    @Test
    public void refreshRescansAndShowsAnImageAddedSince() throws Exception {
        // AsyncTask work now waits in this executor until runAll, so the test decides when scans
        // run and can see the grid emptied before a rescan finishes.
        PausedExecutorService scans = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(scans);
        image(storage, "first.jpg", 1000000L);
        Activity activity = gallery(GalleryActivity.class, "gallery");
        // Refresh is clicked while the scan from startup is still queued; running all queued work
        // must still list the one image once, not twice.
        shadowOf(activity).clickMenuItem(R.id.refresh);
        scans.runAll();
        GridView grid = loadedGrid(activity, R.id.galleryGrid);
        assertEquals(1, grid.getAdapter().getCount());

        // The popup only supplies a Menu object, so the activity's onCreateOptionsMenu can be
        // checked for the refresh item.
        PopupMenu popup = new PopupMenu(activity, grid);
        activity.onCreateOptionsMenu(popup.getMenu());
        assertNotNull(popup.getMenu().findItem(R.id.refresh));
        File added = image(storage, "added.jpg", 2000000L);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        // Refresh clears the grid at once, before the new scan has run.
        assertEquals(0, grid.getCount());
        scans.runAll();
        // Idle delivers the rescan result on the main thread; added.jpg, at 2e6 ms, is newer than
        // first.jpg, so it comes first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(added, AppData.getInstance().allImages.get(0));
    }

    @Test
    public void folderPickerListsFoldersSwitchesAndStartsTheCollage() throws Exception {
        File camera = new File(storage, "DCIM/Camera");
        File downloads = new File(storage, "Download");
        // Only these three entries are in the fake media store, two in Camera and one in Download,
        // which gives the two folders asserted below.
        FakeMediaStore.mediaFiles.addAll(Arrays.asList(image(camera, "c1.jpg", 1000000L), image(camera, "c2.jpg", 2000000L),
                image(downloads, "d1.png", 3000000L)));
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = loadedGrid(activity, R.id.photosGrid);
        RecyclerView folders = (RecyclerView) activity.findViewById(R.id.galleryFoldersList);
        TextView title = (TextView) activity.findViewById(R.id.txtSelectedFolderName);
        assertEquals(2, folders.getAdapter().getItemCount());
        // The activity must close the media cursor once the folders are built.
        assertTrue(FakeMediaStore.lastCursor.isClosed());

        // Which folder is shown first is not fixed, so the test records the first title, clicks
        // the thumbnail of the second folder, and checks that the two titles together are both
        // folder names.
        String first = title.getText().toString();
        folders.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 1000, 300);
        folders.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgFolderThumbNail).performClick();
        assertEquals(new HashSet<>(Arrays.asList("Camera", "Download")), new HashSet<>(Arrays.asList(first, title.getText().toString())));
        // The grid count is compared with the files in the shown folder, which hold only the
        // images this test wrote.
        File shown = title.getText().equals("Camera") ? camera : downloads;
        assertEquals(shown.list().length, grid.getAdapter().getCount());

        tap(grid, 0);
        activity.findViewById(R.id.btnStart).performClick();
        Intent collage = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), collage.getComponent().getClassName());
        // The chosen image must come from the folder that was shown, proving the grid follows the
        // folder switch.
        assertEquals(shown, new File(collage.getStringArrayExtra("allImagesUris")[0]).getParentFile());
    }

    @Test
    public void folderPickerWithNoImagesSaysSoAndCloses() throws Exception {
        // mediaFiles was emptied in setUp, so the query returns no rows; the same polling as
        // loadedGrid then waits for the activity to toast and finish.
        Robolectric.setupContentProvider(FakeMediaStore.class, MediaStore.AUTHORITY);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(activity.isFinishing());
        assertEquals("No image available in your phone.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getFilePathsTakesImageNamesInEverySubfolder() throws Exception {
        // Covers recursion into x and x/y, the accepted jpg, PNG and bmp extensions, and the
        // rejected txt and gif. d.Jpg is expected to be left out, so the extension match does not
        // ignore mixed case.
        image(storage, "a.jpg", 1L);
        image(new File(storage, "x/y"), "b.PNG", 1L);
        image(new File(storage, "x"), "c.bmp", 1L);
        image(storage, "notes.txt", 1L);
        image(storage, "anim.gif", 1L);
        image(storage, "d.Jpg", 1L);
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.PNG", "c.bmp")),
                new HashSet<>(names(AppData.getInstance().getFilePaths(storage))));
        // A folder that does not exist gives an empty list, not null or an exception.
        assertEquals(0, AppData.getInstance().getFilePaths(new File(storage, "missing")).size());
    }

    /**
     * Reduces files to their bare names so that order and membership can be compared with literal
     * lists.
     */
    private static ArrayList<String> names(ArrayList<File> files) {
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }
}
