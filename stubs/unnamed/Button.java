// Stand-in for the game engine (package unnamed), which is not served: a pressable picture.
package unnamed;

/**
 * A press calls the listener's onTrigger with the button.
 */
public class Button extends ImageSprite {
    private final Scene listener;

    private Button(final Picture up, final Scene listener) {
        super(up);
        this.listener = listener;
    }

    public static Button create(final Picture up, final Picture down, final Picture off, final Scene listener) {
        return new Button(up, listener);
    }

    protected boolean onPress() {
        this.listener.onTrigger(this);
        return true;
    }
}
