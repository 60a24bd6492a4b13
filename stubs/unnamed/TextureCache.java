// Stand-in for the game engine (package unnamed), which is not served: the textures loaded so far, by file name.
package unnamed;

import java.util.Hashtable;

public final class TextureCache {
    static final Hashtable textures = new Hashtable();

    /** The stand-in's table is always open. */
    public static void open() {
    }

    public static void release(final String fileName) {
        textures.remove(fileName);
    }
}
