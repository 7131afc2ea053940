// Stand-in for XUI (com.xuexiang.xui): image loading into an ImageView, handed on to Glide for paths and urls.
package com.xuexiang.xui.widget.imageview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader get() {
        return INSTANCE;
    }

    /** Shows a Drawable, Bitmap or drawable resource id directly; anything else (path, url, Uri, File) goes through Glide. */
    public void loadImage(ImageView imageView, Object path) {
        if (path instanceof Drawable) {
            imageView.setImageDrawable((Drawable) path);
        } else if (path instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) path);
        } else if (path instanceof Integer) {
            imageView.setImageResource((Integer) path);
        } else {
            Glide.with(imageView).load(path).into(imageView);
        }
    }
}
