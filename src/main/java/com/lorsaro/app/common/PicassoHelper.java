/*
 * Static wrappers around the shared Picasso instance that load a URL into an ImageView. Options
 * are a placeholder resource, a resize to Width by Height with centerCrop, and a circular
 * transformation with a gray border or grayscale. Each call starts an asynchronous load and
 * returns at once. When DEBUG_MODE is true, every method returns without loading anything.
 */
package com.lorsaro.app.common;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoHelper {
    /**
     * Private and only read in this class, so it stays false unless the code is edited.
     */
    private static boolean DEBUG_MODE = false;

    public static void LoadImage(String URL, ImageView _ivImage) {
        if (DEBUG_MODE)
            return;

        Picasso.get().load(URL)
            .into(_ivImage);
    }

    public static void LoadImage(String URL, ImageView _ivImage, int _placeholder) {
        if (DEBUG_MODE)
            return;

        Picasso.get().load(URL)
                .placeholder(_placeholder)
                .into(_ivImage);
    }

    /**
     * centerCrop scales the image to cover Width by Height and trims the overflow. For example,
     * 400x200 into 100x100 scales to 200x100 and cuts 50 from each side.
     */
    public static void LoadImage(String URL, ImageView _ivImage, int _placeholder, int Width, int Height) {
        if (DEBUG_MODE)
            return;

        Picasso.get().load(URL)
                .placeholder(_placeholder)
                .resize(Width, Height).centerCrop()
                .into(_ivImage);
    }

    public static void LoadImage(String URL, ImageView _ivImage, int Width, int Height) {
        if (DEBUG_MODE)
            return;

        Picasso.get().load(URL)
                .resize(Width, Height).centerCrop()
                .into(_ivImage);
    }

    public static void OvalImageBorder(String URL, ImageView _ivImage, int Width, int Height, int _placeholder) {
        if (DEBUG_MODE)
            return;

        // Picasso applies resize and centerCrop before custom transformations, so the border
        // circle is cut from the already cropped image. With Width equal to Height, the square
        // crop keeps that image whole.
        Picasso.get().load(URL)
                .placeholder(_placeholder)
                .transform(new CircleTransformBorder())
                .resize(Width, Height).centerCrop()
                .into(_ivImage);
    }

    public static void OvalImageBorder(String URL, ImageView _ivImage, int Width, int Height, boolean isGrayScale) {
        if (DEBUG_MODE)
            return;

        // The grayscale path also produces the bordered circle. Neither branch sets a placeholder.
        if (isGrayScale) {
            Picasso.get().load(URL)
                    .transform(new GrayscaleTransformation())
                    .resize(Width, Height).centerCrop()
                    .into(_ivImage);
        } else {
            Picasso.get().load(URL)
                    .transform(new CircleTransformBorder())
                    .resize(Width, Height).centerCrop()
                    .into(_ivImage);
        }
    }

    public static void OvalImage(String url, ImageView _ivImage, int Width, int Height) {
        if (DEBUG_MODE)
            return;

        Picasso.get()
                .load(url)
                .transform(new CircleTransform())
                .resize(Width, Height).centerCrop()
                .into(_ivImage);
    }

    public static void OvalImage(String URL, ImageView _ivImage, int Width, int Height, int _placeholder) {
        if (DEBUG_MODE)
            return;

        Picasso.get()
                .load(URL)
                .placeholder(_placeholder)
                .transform(new CircleTransform())
                .resize(Width, Height).centerCrop()
                .into(_ivImage);
    }
}
