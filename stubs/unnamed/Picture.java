// Stand-in for the game engine (package unnamed), which is not served: an image from the resources.
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.m3g.Image2D;

/**
 * bitmap.image is null, and the size 0, when the file can't be loaded.
 */
public class Picture {
    public final Image2D bitmap;
    public final int width;
    public final int height;

    private Picture(final Image image) {
        this.bitmap = new Image2D(100, image);
        this.width = image == null ? 0 : image.getWidth();
        this.height = image == null ? 0 : image.getHeight();
    }

    public static Picture load(final String fileName) {
        try {
            return new Picture(Image.createImage("/" + fileName));
        }
        catch (final IOException e) {
            return new Picture(null);
        }
    }

    /**
     * The picture kept in ImageCache, loaded on first use.
     */
    public static Picture get(final String fileName) {
        Picture picture = (Picture)ImageCache.pictures.get(fileName);
        if (picture == null) {
            picture = load(fileName);
            ImageCache.pictures.put(fileName, picture);
        }
        return picture;
    }
}
