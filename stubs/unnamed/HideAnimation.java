// Stand-in for the game engine (package unnamed), which is not served: hides a widget at once.
package unnamed;

public class HideAnimation extends Animation {
    public HideAnimation() {
        super(0L);
    }

    protected void apply(final Object target, final float t) {
        ((Widget)target).setVisible(false);
    }
}
