/*
 * Stand-in for the support library's android.support.v4.graphics.ColorUtils, which no registry
 * here serves: only the one member the launcher calls.
 */
package android.support.v4.graphics;

public final class ColorUtils {

    private ColorUtils() {
    }

    /** The colour with its alpha byte replaced by alpha (0 to 255). */
    public static int setAlphaComponent(int color, int alpha) {
        // Alpha is not range-checked here. The support class throws for alpha outside 0 to 255.
        return (color & 0x00ffffff) | (alpha << 24);
    }
}
