package de.dorrito.Mall91.barcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The transparent layer over the camera preview.
 */
public class GraphicOverlay extends View {

    /**
     * Only the two-argument constructor is used when inflating from layout XML.
     */
    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
