// Stand-in for the game engine (package unnamed), which is not served: moves a node by a vector.
package unnamed;

public class TranslateAnimation extends Animation {
    private final Vector3 by;
    private Vector3 from;

    private TranslateAnimation(final Vector3 by, final long duration) {
        super(duration);
        this.by = by;
    }

    public static TranslateAnimation create(final Vector3 by, final long duration) {
        return new TranslateAnimation(by, duration);
    }

    protected void begin(final Object target) {
        this.from = ((Node)target).position.copy();
    }

    protected void apply(final Object target, final float t) {
        ((Node)target).setPosition(this.from.x + this.by.x * t, this.from.y + this.by.y * t, this.from.z + this.by.z * t);
    }
}
