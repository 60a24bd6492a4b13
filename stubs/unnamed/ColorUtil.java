// Stand-in for the game engine (package unnamed), which is not served: colours.
package unnamed;

public final class ColorUtil {
    /**
     * h, s and v in 0..1 to 0xRRGGBB.
     */
    public static int hsv(final float h, final float s, final float v) {
        final float sector = (h - (float)Math.floor(h)) * 6.0f;
        final int i = (int)sector % 6;
        final float f = sector - (int)sector;
        final float p = v * (1.0f - s);
        final float q = v * (1.0f - s * f);
        final float t = v * (1.0f - s * (1.0f - f));
        final float[] rgb = i == 0 ? new float[] { v, t, p } : i == 1 ? new float[] { q, v, p } : i == 2 ? new float[] { p, v, t }
                : i == 3 ? new float[] { p, q, v } : i == 4 ? new float[] { t, p, v } : new float[] { v, p, q };
        return (int)(rgb[0] * 255.0f + 0.5f) << 16 | (int)(rgb[1] * 255.0f + 0.5f) << 8 | (int)(rgb[2] * 255.0f + 0.5f);
    }
}
