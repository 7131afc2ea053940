/*
 * Opens a plain text file from the phone tab of the Files page and checks the reader that follows
 * the click. Its title bar must carry the file name, and its content frame must hold a text view
 * with the name, a blank line and the file's text. AppHost.reset runs first, and the app is
 * started with start rather than startWithUDisk, so no U-disk folder is attached. The back arrow
 * must finish the reader.
 */
package com.ellevex.idiskkplayer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {

    @Test
    public void showsTheDocumentInTheReaderAndBackClosesIt() throws Exception {
        AppHost.reset();
        Files.write(new File(Environment.getExternalStorageDirectory(), "notes.txt").toPath(), "hello reader".getBytes());
        Activity main = AppHost.start();
        AppHost.clickText(main, main.getString(R.string.grid_files));
        Activity page = AppHost.follow(main);
        AppHost.waitFor(() -> AppHost.findByText(page.getWindow().getDecorView(), "notes.txt") != null);
        AppHost.clickText(page, "notes.txt");

        Activity preview = AppHost.follow(page);
        assertEquals("notes.txt", ((TextView) preview.findViewById(R.id.tvTitle)).getText().toString());
        FrameLayout content = preview.findViewById(R.id.content);
        // The expected text is the file name, two line breaks, then the file's full contents.
        assertNotNull(AppHost.findByText(content, "notes.txt\n\nhello reader"));
        preview.findViewById(R.id.ivBack).performClick();
        assertTrue(preview.isFinishing());
    }
}
