// Stand-in for the game engine (package unnamed), which is not served: the root widget of a HUD.
package unnamed;

public class Hud extends Widget {
}
