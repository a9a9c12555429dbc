// Stand-in for the app's SVG library's parsed-picture class: wraps a com.caverock.androidsvg.SVG
// and turns it into a PictureDrawable the size of the SVG.
package svg;

import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

public final class Svg {
    private final SVG svg;

    Svg(SVG svg) {
        this.svg = svg;
    }

    /**
     * Draws the SVG into a new PictureDrawable. Its intrinsic width and height are the SVG's own
     * size: the width/height attributes, else the viewBox, else 512.
     */
    public PictureDrawable createDrawable() {
        float w = svg.getDocumentWidth();
        float h = svg.getDocumentHeight();
        RectF box = svg.getDocumentViewBox();
        if (box != null && box.width() > 0 && box.height() > 0) {
            if (w <= 0 && h > 0) {
                w = h * box.width() / box.height();
            } else if (h <= 0 && w > 0) {
                h = w * box.height() / box.width();
            } else if (w <= 0 && h <= 0) {
                w = box.width();
                h = box.height();
            }
        }
        final int width = w > 0 ? (int) Math.ceil(w) : 512;
        final int height = h > 0 ? (int) Math.ceil(h) : 512;
        return new PictureDrawable(svg.renderToPicture(width, height)) {
            @Override
            public int getIntrinsicWidth() {
                return width;
            }

            @Override
            public int getIntrinsicHeight() {
                return height;
            }
        };
    }
}
