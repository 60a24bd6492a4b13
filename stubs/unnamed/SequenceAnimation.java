// Stand-in for the game engine (package unnamed), which is not served: animations one after another.
package unnamed;

public class SequenceAnimation extends Animation {
    private final Animation[] parts;
    private int current;

    private SequenceAnimation(final Animation[] parts) {
        super(0L);
        this.parts = parts;
    }

    public static SequenceAnimation create(final Animation[] parts) {
        return new SequenceAnimation(parts);
    }

    /**
     * A part that finishes hands on to the next in the same step.
     */
    boolean step(final Object target, float ms) {
        while (this.current < this.parts.length && this.parts[this.current].step(target, ms)) {
            ++this.current;
            ms = 0.0f;
        }
        return this.current == this.parts.length;
    }
}
