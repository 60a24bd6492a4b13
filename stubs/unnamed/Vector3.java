// Stand-in for the game engine (package unnamed), which is not served: a float vector.
package unnamed;

public class Vector3 {
    public float x;
    public float y;
    public float z;

    public Vector3() {
    }

    public Vector3(final float x, final float y, final float z) {
        this.set(x, y, z);
    }

    public final Vector3 copy() {
        return new Vector3(this.x, this.y, this.z);
    }

    public final void set(final float x, final float y, final float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public final void set(final Vector3 v) {
        this.set(v.x, v.y, v.z);
    }

    public final boolean isEqual(final Vector3 v) {
        return this.x == v.x && this.y == v.y && this.z == v.z;
    }
}
