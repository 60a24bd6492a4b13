// Stand-in for the game engine (package unnamed), which is not served: textures from PNG resources.
package unnamed;

import javax.microedition.m3g.Texture2D;

public final class TextureLoader {
    /**
     * The texture kept in TextureCache, made from the picture on first use.
     */
    public static Texture2D load(final String fileName, final int flags, final boolean mipmap) {
        Texture2D texture = (Texture2D)TextureCache.textures.get(fileName);
        if (texture == null) {
            texture = new Texture2D(Picture.get(fileName).bitmap);
            TextureCache.textures.put(fileName, texture);
        }
        return texture;
    }
}
