// Stand-in for the app's SVG parser library: reads an SVG raw resource by handing the
// parsing to the real com.caverock:androidsvg library.
package svg;

import android.content.res.Resources;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

public final class SvgParser {
    private SvgParser() {
    }

    /** Parses the SVG in the given raw resource; a bad SVG gives a RuntimeException. */
    public static Svg fromResource(Resources res, int rawId) {
        try {
            return new Svg(SVG.getFromResource(res, rawId));
        } catch (SVGParseException e) {
            throw new RuntimeException("Cannot parse SVG resource " + rawId, e);
        }
    }
}
