// Stand-in for the game engine (package unnamed), which is not served: the objects of loaded .m3g files.
package unnamed;

public final class ResourceCache {
    /**
     * Drops what was kept of a file; the stand-in reads no .m3g file, so it keeps nothing.
     */
    public static void release(final String fileName) {
    }
}
