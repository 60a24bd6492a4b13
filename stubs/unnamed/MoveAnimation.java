// Stand-in for the game engine (package unnamed), which is not served: moves a widget to a point.
package unnamed;

public class MoveAnimation extends Animation {
    private final Point to;
    private final Point from = new Point();

    private MoveAnimation(final Point to, final long duration) {
        super(duration);
        this.to = to;
    }

    public static MoveAnimation create(final Point to, final long duration) {
        return new MoveAnimation(to, duration);
    }

    protected void begin(final Object target) {
        final Point location = ((Widget)target).location;
        this.from.x = location.x;
        this.from.y = location.y;
    }

    protected void apply(final Object target, final float t) {
        ((Widget)target).setPosition(this.from.x + (int)((this.to.x - this.from.x) * t), this.from.y + (int)((this.to.y - this.from.y) * t));
    }
}
