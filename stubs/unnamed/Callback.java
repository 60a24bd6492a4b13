// Stand-in for the game engine (package unnamed), which is not served: called when a CallbackAnimation runs.
package unnamed;

public interface Callback {
    void onFinish();
}
