// Stand-in for the game engine (package unnamed), which is not served: vector helpers.
package unnamed;

public final class VectorUtil {
    /**
     * Moves v the given fraction of the way toward target.
     */
    public static void moveToward(final Vector3 v, final Vector3 target, final float fraction) {
        v.set(v.x + (target.x - v.x) * fraction, v.y + (target.y - v.y) * fraction, v.z + (target.z - v.z) * fraction);
    }
}
