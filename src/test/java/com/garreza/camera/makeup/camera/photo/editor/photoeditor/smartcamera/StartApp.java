/*
 * Starts whichever activity the manifest's launch intent names, with a local sticker API server
 * answering the app's requests. After the main looper is idled, the activity's decor view is drawn
 * into a bitmap, saved as a PNG, and the text of every visible TextView is printed.
 */
package com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garreza.camera.makeup.camera.photo.editor.photoeditor.smartcamera.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stickerapi.StickerApiServer;

/**
 * Not a test: the README's start command. Starts the app from its launcher intent with the sticker
 * API stand-in running, writes target/start-screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is built with port argument 0, and its base URL is copied into the static
        // Constant.STICKER_API_URL before any activity starts, so the app's sticker requests go to
        // it.
        StickerApiServer stickerApi = new StickerApiServer(0);
        Constant.STICKER_API_URL = stickerApi.getBaseUrl();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is resolved from the launch intent instead of being named here, so
        // the entry point follows the manifest.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view; the NATIVE graphics mode on the
        // class is what makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path needs a target folder in the working directory; if it is missing,
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + " in " + context.getClass().getSimpleName()
                + "; screen written to target/start-screen.png; texts on screen:");
        printTexts(screen);
        stickerApi.stop();
    }

    /**
     * Walks the view tree depth-first; isShown leaves out views that are hidden themselves or sit
     * under a hidden ancestor.
     */
    private void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
