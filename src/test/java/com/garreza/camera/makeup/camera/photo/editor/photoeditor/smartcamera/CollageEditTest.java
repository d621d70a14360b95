/*
 * Runs under Robolectric to check the collage and edit screens end to end, along with the
 * BasicFileOperations save, lookup and delete helpers. Before each test, both the Smart Camera and
 * temp folders are emptied and removed. photo writes small JPEG sources under external storage,
 * and isJpeg checks that saved output really holds JPEG data whatever its name.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ImageView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.BasicFileOperations;
import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.views.StickerTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CollageEditTest {
    /**
     * Where SaveFileToCandy writes and getCandyFileUri looks.
     */
    private static final File CANDY = BasicFileOperations.CANDY_FILE_DIRECTORIY;
    /**
     * Where SaveFileToTemp writes and getTempFileUri looks.
     */
    private static final File TEMP = BasicFileOperations.TEMP_FILE_DIRECTORIY;

    @Before
    public void emptyFolders() {
        // The same clearing for both folders: files first, since File.delete only removes an empty
        // folder.
        for (File dir : new File[]{CANDY, TEMP}) {
            File[] files = dir.listFiles();
            for (int i = 0; files != null && i < files.length; i++) {
                files[i].delete();
            }
            dir.delete();
        }
    }

    private static File photo(String name) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // Creating the parents lets names with a folder, such as "DCIM/photo.jpg", be written.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 40 × 30 JPEG at quality 90; only its decoding matters, not its content.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static boolean isJpeg(File file) throws IOException {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // A JPEG stream begins with the start-of-image marker FF D8, so a file passes only if its
        // first two bytes are those, whatever its extension.
        return bytes.length > 2 && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8;
    }

    private static Bitmap bitmap() {
        // A small solid red bitmap to hand to the save helpers.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        return bitmap;
    }

    @Test
    public void collageShowsEveryPhotoAndSavesAJpeg() throws Exception {
        // Three source photos: the adapter must count three, and after the looper idles the grid
        // must have laid out three child views, so the snapshot contains all of them.
        String[] paths = {photo("a.jpg").getPath(), photo("b.jpg").getPath(), photo("c.jpg").getPath()};
        Activity collage = Robolectric.buildActivity(CollageActivity.class,
                new Intent().putExtra("allImagesUris", paths)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) collage.findViewById(R.id.collageGrid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(3, grid.getChildCount());

        // Saving must add exactly one file to the emptied folder, named with .jpg and holding JPEG
        // data.
        collage.findViewById(R.id.btnSave).performClick();
        File[] saved = CANDY.listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && isJpeg(saved[0]));
    }

    @Test
    public void editorPutsTextInAPickedFontAndSavesAJpeg() throws Exception {
        // A photo under DCIM, passed by path in "imgUri", which the editor must decode into
        // imgEdit.
        File photo = photo("DCIM/photo.jpg");
        Activity editor = Robolectric.buildActivity(EditImageActivity.class,
                new Intent().putExtra("imgUri", photo.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) editor.findViewById(R.id.imgEdit)).getDrawable());

        RecyclerView fonts = (RecyclerView) editor.findViewById(R.id.fontsList);
        // One list item for each entry of assets/fonts.
        assertEquals(editor.getAssets().list("fonts").length, fonts.getAdapter().getItemCount());
        StickerTextView sticker = (StickerTextView) editor.findViewById(R.id.stickerText);
        sticker.setText("Hello");
        Typeface before = sticker.getTypeface();
        // Tapping the font at position 1 must replace the sticker's typeface, which needs at least
        // two fonts in assets.
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotSame(before, sticker.getTypeface());

        // A successful save must set RESULT_OK, finish the editor and write one JPEG.
        editor.findViewById(R.id.btnSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
        File[] saved = CANDY.listFiles();
        assertEquals(1, saved.length);
        assertTrue(isJpeg(saved[0]));
    }

    @Test
    public void saveFileToCandyKeepsTheNameAndReplacesAFileOfThatName() throws Exception {
        CANDY.mkdirs();
        File old = new File(CANDY, "picture.png");
        // A file of that name holding three junk bytes.
        Files.write(old.toPath(), new byte[]{9, 9, 9});
        // Saving under "picture.png" must return that same path, overwrite it with JPEG data
        // despite the .png extension, and leave a single file in the folder.
        File saved = BasicFileOperations.SaveFileToCandy(bitmap(), "picture.png");
        assertEquals(old, saved);
        assertTrue(isJpeg(saved));
        assertEquals(1, CANDY.list().length);
    }

    @Test
    public void fileLookupsAddJpgAndAnswerNullWhenFolderOrFileIsMissing() throws Exception {
        // Both lookups answer null while their folders are missing.
        assertNull(BasicFileOperations.getCandyFileUri("shot"));
        assertNull(BasicFileOperations.getTempFileUri("shot"));

        // SaveFileToTemp adds .jpg to the name, so "shot" is stored as shot.jpg and
        // getTempFileUri("shot") finds it, while an unknown name answers null.
        BasicFileOperations.SaveFileToTemp(bitmap(), "shot");
        File temp = new File(TEMP, "shot.jpg");
        assertTrue(isJpeg(temp));
        assertEquals(temp, BasicFileOperations.getTempFileUri("shot"));
        assertNull(BasicFileOperations.getTempFileUri("other"));

        // Given "shot.jpg", SaveFileToCandy keeps the name. The lookup adds .jpg itself, so "shot"
        // finds the file, and "shot.jpg" would mean shot.jpg.jpg and answers null.
        BasicFileOperations.SaveFileToCandy(bitmap(), "shot.jpg");
        assertEquals(new File(CANDY, "shot.jpg"), BasicFileOperations.getCandyFileUri("shot"));
        assertNull(BasicFileOperations.getCandyFileUri("shot.jpg"));
    }

    @Test
    public void deleteCandyFileDeletesOnlyWhileTheSmartCameraFolderExists() throws Exception {
        // A file outside the Smart Camera folder survives while that folder is missing and is
        // deleted once the folder exists. The check is on the folder, not on where the file lives.
        File outside = photo("outside.jpg");
        BasicFileOperations.deleteCandyFile(outside);
        assertTrue(outside.exists());

        CANDY.mkdirs();
        BasicFileOperations.deleteCandyFile(outside);
        assertFalse(outside.exists());
        // A null file must pass without an exception.
        BasicFileOperations.deleteCandyFile(null);
    }
}
