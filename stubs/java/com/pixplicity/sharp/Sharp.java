// Stand-in for the Sharp SVG library (not served by any reachable registry): parses the SVG with
// androidsvg and shows it on the view on the UI thread.
package com.pixplicity.sharp;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public final class Sharp {
    private final SVG svg;

    private Sharp(SVG svg) {
        this.svg = svg;
    }

    public static Sharp loadInputStream(InputStream inputStream) {
        try {
            return new Sharp(SVG.getFromInputStream(inputStream));
        } catch (SVGParseException e) {
            throw new IllegalArgumentException("Not an SVG", e);
        }
    }

    public void into(View view) {
        PictureDrawable drawable = new PictureDrawable(svg.renderToPicture());
        view.post(() -> {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(drawable);
            } else {
                view.setBackground(drawable);
            }
        });
    }
}
