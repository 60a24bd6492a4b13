// Stand-in for the game engine (package unnamed), which is not served: something images are drawn from.
package unnamed;

public interface ImageSource {
}
