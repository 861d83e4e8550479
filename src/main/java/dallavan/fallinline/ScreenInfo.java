/*
 * Converts a fixed touch reach from dp to pixels, using the display density read once at
 * construction.
 */
package dallavan.fallinline;

import android.content.Context;

/**
 * Screen measures that Board needs in pixels, taken from the Context's display metrics.
 */
public class ScreenInfo {
    /**
     * Extra reach around an empty cell's hit box, in dp, so that it is the same finger width on
     * every screen.
     */
    private static final int TOUCH_TOLERANCE_DP = 12;
    private float density;

    public ScreenInfo(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }
    /**
     * The touch tolerance in pixels for this screen's density.
     */
    public int getTouchTolerance() {
        // At density 2.75 this is 12 × 2.75 = 33 pixels; at 1.5 it is 18.
        return Math.round(TOUCH_TOLERANCE_DP * density);
    }
}
