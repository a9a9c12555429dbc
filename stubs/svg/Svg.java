// Stand-in for the app's SVG library's parsed-picture class: wraps a com.caverock.androidsvg.SVG
// and turns it into a PictureDrawable the size of the SVG.
package svg;

import android.graphics.drawable.PictureDrawable;

import com.caverock.androidsvg.SVG;

public final class Svg {
    private final SVG svg;

    Svg(SVG svg) {
        this.svg = svg;
    }

    /** Draws the SVG into a new PictureDrawable whose intrinsic size is the SVG's own size. */
    public PictureDrawable createDrawable() {
        return new PictureDrawable(svg.renderToPicture());
    }
}
