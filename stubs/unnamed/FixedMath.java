// Stand-in for the game engine (package unnamed), which is not served: fixed point with 12 fraction bits.
package unnamed;

public final class FixedMath {
    public static final int ONE = 1 << 12;

    public static int toFixed(final int value) {
        return value << 12;
    }
}
