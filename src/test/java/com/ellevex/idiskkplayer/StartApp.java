/*
 * Starts the launcher activity through AppHost, optionally with a folder plugged in as the U-disk.
 * It lets the background loading settle, then draws the whole window into a PNG and prints every
 * text on screen. Native graphics mode makes root.draw produce real pixels.
 */
package com.ellevex.idiskkplayer;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellevex.idiskkplayer.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: runs the launcher activity as the host would, with the stand-in
 * U-disk plugged in when the udisk.dir setting names a folder, and saves a screenshot of the first
 * screen. Not part of the test run (run with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // An empty default means no udisk.dir setting, and then no device is plugged in.
        String dir = System.getProperty("udisk.dir", "");
        if (!dir.isEmpty()) AppHost.plugIn(new File(dir));
        MainActivity activity = AppHost.start();
        // The device cards load on background threads: give them a moment.
        for (int i = 0; i < 30; i++) {
            // Thirty rounds of 100 ms give background work about 3 s, idling the looper after
            // each.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView().getRootView();
        // The decor view was laid out by setup, so it has a size; createBitmap rejects a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
        System.out.println("Texts shown:");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // Hidden subtrees and empty texts are skipped; the rest prints in depth-first order.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
