/*
 * Checks the app's local HTTP service for U-disk files. After startWithUDisk, a GET with the
 * file's path in the sdpath parameter must return the whole file or the requested byte range.
 * Missing files, folders and ranges past the end must be refused with the right status. fetch
 * builds the request, optionally with a Range header, and body reads the response to its end.
 */
package com.ellevex.idiskkplayer.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ellevex.idiskkplayer.AppHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    /** Asks the app's service for the U-disk path, with an optional Range header. */
    private static HttpURLConnection fetch(String sdPath, String range) throws Exception {
        // The path is URL-encoded because it holds spaces as well as the colon and slashes of the
        // 0:/ prefix.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8899/ellevex?sdpath="
                + URLEncoder.encode(sdPath, "UTF-8")).openConnection();
        // With no Range header, the service must answer 200 with the whole file.
        if (range != null) connection.setRequestProperty("Range", range);
        return connection;
    }

    private static byte[] body(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Reads until read returns a count that is not positive; it returns -1 at the end of
            // the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    @Test
    public void uDiskFileComesBackWholeAndByRange() throws Exception {
        byte[] data = new byte[100_000];
        // Seeded random bytes give the same content on every run and reveal offset mistakes that
        // zero bytes would hide.
        new Random(1).nextBytes(data);
        new File(udisk.getRoot(), "My Videos").mkdir();
        // Spaces in both the folder and the file name test that sdpath is decoded.
        Files.write(new File(udisk.getRoot(), "My Videos/clip 1.mp4").toPath(), data);
        AppHost.startWithUDisk(udisk.getRoot());

        HttpURLConnection whole = fetch("0:/My Videos/clip 1.mp4", null);
        assertEquals(200, whole.getResponseCode());
        assertEquals("video/mp4", whole.getContentType());
        assertArrayEquals(data, body(whole));

        // Ranges are inclusive: 70000-89999 is 20000 bytes, the same as copyOfRange(70000, 90000).
        // Content-Range also states the total of 100000.
        HttpURLConnection part = fetch("0:/My Videos/clip 1.mp4", "bytes=70000-89999");
        assertEquals(206, part.getResponseCode());
        assertEquals("bytes 70000-89999/100000", part.getHeaderField("Content-Range"));
        assertArrayEquals(Arrays.copyOfRange(data, 70000, 90000), body(part));
    }

    @Test
    public void missingFileFolderAndBadRangeAreRefused() throws Exception {
        Files.write(new File(udisk.getRoot(), "a.txt").toPath(), "hello".getBytes());
        new File(udisk.getRoot(), "folder").mkdir();
        AppHost.startWithUDisk(udisk.getRoot());
        assertEquals(404, fetch("0:/missing.txt", null).getResponseCode());
        // A folder is refused in the same way as a missing file.
        assertEquals(404, fetch("0:/folder", null).getResponseCode());
        HttpURLConnection past = fetch("0:/a.txt", "bytes=10-20");
        assertEquals(416, past.getResponseCode());
        assertEquals("bytes */5", past.getHeaderField("Content-Range"));
    }
}
