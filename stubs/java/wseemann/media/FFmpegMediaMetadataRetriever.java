// Stand-in for FFmpegMediaMetadataRetriever (wseemann.media): tags and frames of a media file, handed on to Android's MediaMetadataRetriever.
package wseemann.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import java.io.IOException;
import java.util.HashMap;

public class FFmpegMediaMetadataRetriever {

    public static final String METADATA_KEY_ALBUM = "album";
    public static final String METADATA_KEY_ARTIST = "artist";

    private final MediaMetadataRetriever mRetriever = new MediaMetadataRetriever();

    /** A local path, a file:// uri or an http(s) url. */
    public void setDataSource(String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            mRetriever.setDataSource(path, new HashMap<>());
        } else if (path.startsWith("file://")) {
            mRetriever.setDataSource(Uri.parse(path).getPath());
        } else {
            mRetriever.setDataSource(path);
        }
    }

    public String extractMetadata(String key) {
        if (METADATA_KEY_ALBUM.equals(key)) {
            return mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
        } else if (METADATA_KEY_ARTIST.equals(key)) {
            return mRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        }
        // Every key except album and artist gives null here, whereas the FFmpeg-based class reads
        // many more tags, such as title and duration.
        return null;
    }

    /** timeUs in microseconds; option as MediaMetadataRetriever's OPTION_* values. */
    public Bitmap getFrameAtTime(long timeUs, int option) {
        return mRetriever.getFrameAtTime(timeUs, option);
    }

    public void release() {
        try {
            mRetriever.release();
        } catch (IOException e) {
            // nothing is left to free
        }
    }
}
