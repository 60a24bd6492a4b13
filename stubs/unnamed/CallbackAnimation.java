// Stand-in for the game engine (package unnamed), which is not served: calls back at once.
package unnamed;

public class CallbackAnimation extends Animation {
    private final Callback callback;

    private CallbackAnimation(final Callback callback) {
        super(0L);
        this.callback = callback;
    }

    public static CallbackAnimation create(final Callback callback) {
        return new CallbackAnimation(callback);
    }

    protected void apply(final Object target, final float t) {
        this.callback.onFinish();
    }
}
