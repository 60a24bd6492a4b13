// Stand-in for the game engine (package unnamed), which is not served: an animation over a duration.
package unnamed;

import java.util.Vector;

/**
 * Runs over duration milliseconds, 0 meaning at once, on the widget, node or viewport it was
 * added to; begin sees the target before the first step, apply at each step with t from 0 to 1.
 */
public class Animation {
    private final long duration;
    private float elapsed;
    private boolean started;

    protected Animation(final long duration) {
        this.duration = duration;
    }

    /**
     * Advances by ms; true once finished.
     */
    boolean step(final Object target, final float ms) {
        if (!this.started) {
            this.started = true;
            this.begin(target);
        }
        this.elapsed += ms;
        final float t = this.elapsed >= this.duration ? 1.0f : this.elapsed / this.duration;
        this.apply(target, t);
        return t >= 1.0f;
    }

    protected void begin(final Object target) {
    }

    protected void apply(final Object target, final float t) {
    }

    /**
     * Steps each animation of the list on target, dropping the finished ones.
     */
    static void run(final Vector list, final Object target, final float ms) {
        for (int i = 0; i < list.size();) {
            if (((Animation)list.elementAt(i)).step(target, ms)) {
                list.removeElementAt(i);
            }
            else {
                ++i;
            }
        }
    }
}
