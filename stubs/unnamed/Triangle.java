// Stand-in for the game engine (package unnamed), which is not served: a track triangle.
package unnamed;

public class Triangle {
    private final float x0, y0, z0, x1, y1, z1, x2, y2, z2;

    public Triangle(final float x0, final float y0, final float z0, final float x1, final float y1, final float z1, final float x2, final float y2, final float z2) {
        this.x0 = x0;
        this.y0 = y0;
        this.z0 = z0;
        this.x1 = x1;
        this.y1 = y1;
        this.z1 = z1;
        this.x2 = x2;
        this.y2 = y2;
        this.z2 = z2;
    }

    /**
     * Whether x, z lies inside the corners as seen from above, edges included.
     */
    public final boolean contains(final float x, final float z) {
        final float a = (this.x1 - this.x0) * (z - this.z0) - (this.z1 - this.z0) * (x - this.x0);
        final float b = (this.x2 - this.x1) * (z - this.z1) - (this.z2 - this.z1) * (x - this.x1);
        final float c = (this.x0 - this.x2) * (z - this.z2) - (this.z0 - this.z2) * (x - this.x2);
        return (a >= 0 && b >= 0 && c >= 0) || (a <= 0 && b <= 0 && c <= 0);
    }

    /**
     * The height at x, z interpolated over the three corners.
     */
    public final float heightAt(final float x, final float z) {
        final float det = (this.z1 - this.z2) * (this.x0 - this.x2) + (this.x2 - this.x1) * (this.z0 - this.z2);
        final float w0 = ((this.z1 - this.z2) * (x - this.x2) + (this.x2 - this.x1) * (z - this.z2)) / det;
        final float w1 = ((this.z2 - this.z0) * (x - this.x2) + (this.x0 - this.x2) * (z - this.z2)) / det;
        return w0 * this.y0 + w1 * this.y1 + (1.0f - w0 - w1) * this.y2;
    }
}
