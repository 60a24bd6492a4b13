// Stand-in for the game engine (package unnamed), which is not served: the pictures loaded so far, by file name.
package unnamed;

import java.util.Hashtable;

public final class ImageCache {
    static final Hashtable pictures = new Hashtable();

    /** The stand-in's table is always open. */
    public static void open() {
    }

    public static void release(final String fileName) {
        pictures.remove(fileName);
    }
}
