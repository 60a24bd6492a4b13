// Stand-in for the game engine (package unnamed), which is not served: a fixed-point vector, 12 fraction bits.
package unnamed;

public class FixedVector {
    public static final FixedVector ZERO = new FixedVector();
    public int x;
    public int y;

    /**
     * Scales to length FixedMath.ONE; a zero vector stays zero.
     */
    public final void normalize() {
        final int length = this.length();
        if (length != 0) {
            this.x = (int)((long)this.x * FixedMath.ONE / length);
            this.y = (int)((long)this.y * FixedMath.ONE / length);
        }
    }

    public final void scale(final long factor) {
        this.x = (int)(this.x * factor >> 12);
        this.y = (int)(this.y * factor >> 12);
    }

    public final long dot(final FixedVector v) {
        return (long)this.x * v.x + (long)this.y * v.y >> 12;
    }

    public final int length() {
        return (int)Math.sqrt((double)this.x * this.x + (double)this.y * this.y);
    }
}
