/*
 * Forwards every barcode that starts being tracked to one listener; the item's id is ignored, and
 * later updates or losses of the item are not overridden here.
 */
package com.lorsaro.barcode;

import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

public class BarcodeGraphicTracker extends Tracker<Barcode> {

    public interface BarcodeUpdateListener {
        void onBarcodeDetected(Barcode barcode);
    }

    private final BarcodeUpdateListener mBarcodeUpdateListener;

    BarcodeGraphicTracker(BarcodeUpdateListener listener) {
        mBarcodeUpdateListener = listener;
    }

    @Override
    public void onNewItem(int id, Barcode item) {
        mBarcodeUpdateListener.onBarcodeDetected(item);
    }
}
