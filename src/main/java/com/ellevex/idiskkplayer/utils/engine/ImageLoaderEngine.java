/*
 * Adapts the picture-selector library's ImageEngine interface to Universal Image Loader, so every
 * image request goes through the shared ImageLoader singleton. The instance is a lazily created
 * singleton, and ImageLoader must be configured before any call.
 */
package com.ellevex.idiskkplayer.utils.engine;

import android.content.Context;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageLoaderEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // maxWidth and maxHeight are not passed on, so ImageLoader sizes the image from the
        // ImageView and its own settings.
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    @Override
    public void pauseRequests(Context context) {
        ImageLoader.getInstance().pause();
    }

    @Override
    public void resumeRequests(Context context) {
        ImageLoader.getInstance().resume();
    }


    private ImageLoaderEngine() {

    }

    public static ImageLoaderEngine createImageLoaderEngine() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first call to createImageLoaderEngine, which creates
     * INSTANCE once, lazily and thread-safely, without locking.
     */
    private static final class InstanceHolder {
        static final ImageLoaderEngine INSTANCE = new ImageLoaderEngine();
    }
}
