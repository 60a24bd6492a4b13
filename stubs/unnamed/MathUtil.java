// Stand-in for the game engine (package unnamed), which is not served: float maths.
package unnamed;

public final class MathUtil {
    public static float distanceSq(final float dx, final float dz) {
        return dx * dx + dz * dz;
    }

    public static float clamp(final float value, final float min, final float max) {
        return value < min ? min : value > max ? max : value;
    }

    public static float asin(final float value) {
        return (float)Math.asin(value);
    }

    public static float toDegrees(final float radians) {
        return (float)(radians * 180.0 / Math.PI);
    }
}
