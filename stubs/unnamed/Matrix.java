// Stand-in for the game engine (package unnamed), which is not served: a row-major 4x4 matrix, translation in values[3], [7] and [11].
package unnamed;

public class Matrix {
    public final float[] values = new float[16];

    public final void set(final Matrix m) {
        System.arraycopy(m.values, 0, this.values, 0, 16);
    }

    /**
     * Moves by x, y, z in the matrix's own axes.
     */
    public final void translate(final float x, final float y, final float z) {
        for (int row = 0; row < 3; ++row) {
            final int i = row * 4;
            this.values[i + 3] += this.values[i] * x + this.values[i + 1] * y + this.values[i + 2] * z;
        }
    }
}
