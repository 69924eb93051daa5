/*
 * Picasso transformation that builds a bordered circle: a centered square crop, a gray circle of
 * full radius, and the image circle one pixel smaller on top. It then draws the result over itself
 * through the shader paint, with a zero-saturation color matrix attached. Its key differs from the
 * plain border key, so Picasso caches the two outputs separately.
 */
package com.lorsaro.app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class GrayscaleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        final float radius=size/2f;

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap result = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas=new Canvas(result);
        Paint paint=new Paint();
        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return source itself when the crop is the whole image, so source is
        // recycled only when a separate copy came back. squaredBitmap is recycled after drawing in
        // both cases.
        if (squaredBitmap != source) { source.recycle(); }

        paint.setShader(new BitmapShader(squaredBitmap,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        //Paint border
        Paint p = new Paint();
        p.setColor(Color.LTGRAY);
        p.setAntiAlias(true);
        canvas.drawCircle(radius, radius, radius, p);
        canvas.drawCircle(radius, radius, radius-1, paint);

        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every color to its luminance-weighted gray.
        matrix.setSaturation(0);

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(result, 0, 0, paint);
        squaredBitmap.recycle();
        return result;
    }

    @Override
    public String key() {
        return "grayscaleTransformation()";
    }
}
