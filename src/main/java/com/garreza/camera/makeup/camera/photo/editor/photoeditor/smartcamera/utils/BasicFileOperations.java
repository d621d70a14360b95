/*
 * Static helpers that write bitmaps as JPEG at quality 90 into fixed folders under the external
 * storage root, look files up there and delete them. Temp images go to the hidden ".TempImages"
 * folder and saved photos to "Smart Camera". Both save methods create their folder when it is
 * missing, replace any file of the same name, and return the written File or null on failure. Both
 * lookups return null unless both the folder and the file exist.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

public class BasicFileOperations {

    /** External storage root path, without trailing "/" */
    public static final String root = Environment
            .getExternalStorageDirectory().toString();
    public static final File TEMP_FILE_DIRECTORIY = new File(root
            + "/.TempImages");
    public static final File CANDY_FILE_DIRECTORIY = new File(root
            + "/Smart Camera");
    public static final File CANDY_FILE_DIRECTORIY_VIDEOS = new File(root
            + "/Candy Camera Videos");

    // ///////////////////////////TEMP
    // FILE/////////////////////////////////////////////////

    public static File SaveFileToTemp(Bitmap finalBitmap, String Filename ) {

        if(TEMP_FILE_DIRECTORIY != null)
        {
            if(!TEMP_FILE_DIRECTORIY.exists()) {
                TEMP_FILE_DIRECTORIY.mkdirs();
            }
        }

        // ".jpg" is appended here and in getTempFileUri, so both take the bare name; for example
        // "photo1" becomes ".TempImages/photo1.jpg".
        String fname = Filename +".jpg";
        File file = new File (TEMP_FILE_DIRECTORIY, fname);
        // An existing file of the same name is removed first, so saving twice as "photo1" leaves
        // only the second bitmap.
        if (file.exists ())
            file.delete ();
        // try-with-resources closes the stream on both the success path and the failure path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file;
        }
        catch (Exception e) {
            // Failures are printed and return null, as in SaveFileToCandy.
            e.printStackTrace();
            return null;
        }
    }

    public static void deleteTempFile(String fileName) {

        if(fileName == null)
            return;

        if(TEMP_FILE_DIRECTORIY.exists())
        {
            // Unlike SaveFileToTemp, this adds no ".jpg", so callers pass the full name, such as
            // "photo1.jpg".
            String fname = fileName;
            File file = new File (TEMP_FILE_DIRECTORIY, fname);
            if (file.exists ())
                file.delete ();
        }


    }

    public static File getTempFileUri(String fileName) {

        File file = null;
        if(TEMP_FILE_DIRECTORIY != null)
        {
            if(!TEMP_FILE_DIRECTORIY.exists()) {
                return null;
            }
        }

        String fname = fileName +".jpg";
        file = new File (TEMP_FILE_DIRECTORIY, fname);
        if (file.exists ())
            return file;

        return null;
    }

    public static File SaveFileToCandy(Bitmap finalBitmap, String Filename ) {

        if(CANDY_FILE_DIRECTORIY != null)
        {
            if(!CANDY_FILE_DIRECTORIY.exists()) {
                CANDY_FILE_DIRECTORIY.mkdirs();
            }
        }

        System.out.println(">>>>> saving file.....");

        // The name is used exactly as given, while getCandyFileUri appends ".jpg"; a file saved as
        // "shot.jpg" is found by getCandyFileUri("shot").
        String fname = Filename;
        File file = new File (CANDY_FILE_DIRECTORIY, fname);
        if (file.exists ())
            file.delete ();
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            System.out.println(">>>>> saved file.....");
            return file;
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println(">>>>> save error.....");
            return null;
        }
    }

    public static File getCandyFileUri(String fileName) {

        File file = null;
        if(CANDY_FILE_DIRECTORIY != null)
        {
            if(!CANDY_FILE_DIRECTORIY.exists()) {
                return null;
            }
        }

        String fname = fileName +".jpg";
        file = new File (CANDY_FILE_DIRECTORIY, fname);
        if (file.exists ())
            return file;

        return null;
    }

    /**
     * Deletes the given file when both it and the Smart Camera folder exist; every outcome,
     * including a null argument, is printed to standard output.
     */
    public static void deleteCandyFile(File file) {

        if(file == null)
        {
            System.out.println(">>>> FILE NOT DELETED....NULLL");
            return;
        }
        if(CANDY_FILE_DIRECTORIY.exists())
        {
            if(file.exists ()) {
                file.delete();
                System.out.println(">>>> FILE DELETED....");
            }
            else
            {
                System.out.println(">>>> FILE NOT DELETED....");
            }

        }
        else
        {
            System.out.println(">>>> FILE NOT DELETED....Not exists");
        }


    }

}
