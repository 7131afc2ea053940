/*
 * Decodes images for Universal Image Loader, turning video files into a scaled thumbnail frame and
 * handing every other key to the wrapped base decoder. decode strips the size suffix from the key
 * and tests the result for a video type. For a video it reads a frame with
 * FFmpegMediaMetadataRetriever from the original URI and shrinks it to the target size.
 */
package com.ellevex.idiskkplayer.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class SmartDecoder implements ImageDecoder {

    private final ContentResolver m_contentResolver;
    private final BaseImageDecoder m_imageUriDecoder;

    public SmartDecoder(ContentResolver contentResolver, BaseImageDecoder imageUriDecoder) {
        // Only the base decoder is required; a null content resolver is accepted.
        if (imageUriDecoder == null)
        {
            throw new NullPointerException("Image decoder can't be null");
        }

        m_contentResolver = contentResolver;
        m_imageUriDecoder = imageUriDecoder;
    }

    @Override
    public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
        // An empty or null key returns null before any parsing.
        if (TextUtils.isEmpty(imageDecodingInfo.getImageKey())) return null;

        // Strip the "_WxH" size suffix from the image key
        final String uriString = cleanUriString(imageDecodingInfo.getImageKey());
        if (isVideoUri(uriString))
        {
            // The type test uses the cleaned key, but the frame is read from the original image
            // URI.
            return makeVideoThumbnail(imageDecodingInfo.getTargetSize().getWidth(),imageDecodingInfo.getTargetSize().getHeight(),imageDecodingInfo.getOriginalImageUri());
        }
        return m_imageUriDecoder.decode(imageDecodingInfo);
    }

    private Bitmap makeVideoThumbnail(int targetWidth, int targetHeight, String videoFile) throws IOException {

        if ( videoFile == null ) return null;

        // One retriever per decode: the loader decodes on several threads at once.
        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
        try {
            mmr.setDataSource(videoFile);

            String album = mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ALBUM);
            String artist = mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ARTIST);
            // The time argument is in microseconds, so this asks for the frame at two seconds.
            Bitmap frame = mmr.getFrameAtTime(2000000, 3);
            // No frame there (a shorter video, or none can be read): no thumbnail.
            if (frame == null) return null;
            Bitmap bitmap = scaleBitmap(frame, targetWidth, targetHeight);
            frame.recycle();
            return bitmap;
        } finally {
            // Release runs in finally so the retriever's native resources are freed even when
            // setDataSource or frame reading throws.
            mmr.release();
        }
    }

    private boolean isVideoUri(String uriString) {
        return FileUtil.isVideo(uriString);
    }

    /**
     * This scales to fit inside maxWidth by maxHeight and keeps the aspect ratio. For example, 1600x900 into
     * 400x400 uses scale 0.25 and gives 400x225.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        final float scale = Math.min(
                (float) maxWidth / bitmap.getWidth(),
                (float) maxHeight / bitmap.getHeight()
        );
        // The int casts truncate, so 1000x333 into 300x300 (scale 0.3) gives 300x99.
        return Bitmap.createScaledBitmap(
                bitmap,
                (int)(bitmap.getWidth()*scale),
                (int)(bitmap.getHeight()*scale),
                false
        );
    }

    private String cleanUriString(String imageKey) {
        // Only a trailing underscore-digits-x-digits suffix is removed, so "clip.mp4_200x150"
        // becomes "clip.mp4", and a key without one comes back unchanged.
        return imageKey.replaceFirst("_\\d+x\\d+$", "");
    }



}
