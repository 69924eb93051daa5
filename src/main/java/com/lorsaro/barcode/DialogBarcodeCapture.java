/*
 * Shows a back-camera preview in a dialog and hands each newly detected barcode to the host
 * activity. onCreateView links a BarcodeDetector to a MultiProcessor whose trackers call the
 * activity, and wraps the detector in a CameraSource. onResume starts the preview through
 * CameraSourcePreview, onPause stops it and onDestroyView releases the source.
 */
package com.lorsaro.barcode;

import android.Manifest;
import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.lorsaro.barcode.ui.camera.CameraSourcePreview;
import com.lorsaro.expert.R;

@SuppressWarnings("deprecation")
public class DialogBarcodeCapture extends DialogFragment {
    private CameraSourcePreview mPreview;
    private CameraSource mCameraSource;
    private Detector.Processor<Barcode> mProcessor;

    public static DialogBarcodeCapture newInstance(String userid) {
        return new DialogBarcodeCapture();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.barcode_capture, container, false);
        mPreview = (CameraSourcePreview) view.findViewById(R.id.preview);

        // The host activity must implement BarcodeUpdateListener, or this cast throws
        // ClassCastException when the view is created.
        final BarcodeGraphicTracker.BarcodeUpdateListener listener = (BarcodeGraphicTracker.BarcodeUpdateListener) getActivity();
        // The factory makes one tracker for each barcode the detector begins to follow, and every
        // tracker shares the same listener.
        mProcessor = new MultiProcessor.Builder<Barcode>(new MultiProcessor.Factory<Barcode>() {
            @Override
            public Tracker<Barcode> create(Barcode barcode) {
                return new BarcodeGraphicTracker(listener);
            }
        }).build();
        BarcodeDetector detector = new BarcodeDetector.Builder(getActivity()).build();
        detector.setProcessor(mProcessor);
        mCameraSource = new CameraSource.Builder(getActivity(), detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setAutoFocusEnabled(true)
                .setRequestedFps(15.0f)
                .build();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mPreview.start(mCameraSource);
        } else {
            Toast.makeText(getActivity(), R.string.no_camera_permission, Toast.LENGTH_LONG).show();
            // The request goes through the activity with code 2, so the result arrives there;
            // nothing here starts the preview from that result, only a later onResume does.
            getActivity().requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mPreview.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the camera together with the view; the next onCreateView builds a new source.
        mCameraSource.release();
    }
}
