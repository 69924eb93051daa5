/*
 * Hosts one full-size SurfaceView and starts a CameraSource on its surface once both the surface
 * and the source exist, in either order, because start() and surfaceCreated each call
 * startIfReady. stop() keeps the source, so a newly created surface starts it again.
 */
package com.lorsaro.barcode.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

public class CameraSourcePreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";

    private final SurfaceView mSurfaceView;
    /**
     * Cleared on surfaceDestroyed so that startIfReady never hands the camera a destroyed surface.
     */
    private boolean mSurfaceAvailable = false;
    private CameraSource mCameraSource;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSurfaceView = new SurfaceView(context);
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mSurfaceAvailable = true;
                startIfReady();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mSurfaceAvailable = false;
            }
        });
        addView(mSurfaceView);
    }

    public void start(CameraSource cameraSource) {
        mCameraSource = cameraSource;
        startIfReady();
    }

    public void stop() {
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    private void startIfReady() {
        if (mSurfaceAvailable && mCameraSource != null) {
            try {
                mCameraSource.start(mSurfaceView.getHolder());
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "Could not start camera source.", e);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); ++i) {
            // Each child is laid out over the whole group, sized from the right-left and
            // bottom-top differences, with no aspect-ratio fitting.
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }
}
