// Stand-in for the game engine (package unnamed), which is not served: resizes a viewport's 3D view.
package unnamed;

public class ResizeAnimation extends Animation {
    private final Point to;
    private final Point from = new Point();

    private ResizeAnimation(final Point to, final long duration) {
        super(duration);
        this.to = to;
    }

    public static ResizeAnimation create(final Point size, final long duration) {
        return new ResizeAnimation(size, duration);
    }

    protected void begin(final Object target) {
        this.from.x = ((Viewport)target).width;
        this.from.y = ((Viewport)target).height;
    }

    protected void apply(final Object target, final float t) {
        ((Viewport)target).width = this.from.x + (int)((this.to.x - this.from.x) * t);
        ((Viewport)target).height = this.from.y + (int)((this.to.y - this.from.y) * t);
    }
}
