package com.lorsaro.barcode.ui.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View that draws nothing beyond what View itself draws.
 */
public class GraphicOverlay extends View {

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
