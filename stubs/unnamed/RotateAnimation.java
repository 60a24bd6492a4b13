// Stand-in for the game engine (package unnamed), which is not served: turns a node to an orientation in degrees.
package unnamed;

public class RotateAnimation extends Animation {
    private final Vector3 to;
    private Vector3 from;

    private RotateAnimation(final Vector3 to, final long duration) {
        super(duration);
        this.to = to;
    }

    public static RotateAnimation create(final Vector3 orientation, final long duration) {
        return new RotateAnimation(orientation, duration);
    }

    protected void begin(final Object target) {
        this.from = ((Node)target).rotation.copy();
    }

    protected void apply(final Object target, final float t) {
        ((Node)target).setOrientation(this.from.x + (this.to.x - this.from.x) * t, this.from.y + (this.to.y - this.from.y) * t, this.from.z + (this.to.z - this.from.z) * t);
    }
}
