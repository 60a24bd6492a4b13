// Stand-in for the game engine (package unnamed), which is not served: the screen's size, set by the Viewport.
package unnamed;

public final class ScreenSize {
    public static int width;
    public static int height;
}
