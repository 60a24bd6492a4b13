// Stand-in for JSR 184 (M3G), which no registry serves: keeps the state callers set, draws nothing.
package javax.microedition.m3g;

import javax.microedition.lcdui.Image;

/**
 * Keeps the lcdui Image it is given in image, which is null where none could be had.
 */
public class Image2D {
    public final Image image;

    public Image2D(final int format, final Object image) {
        this.image = (Image)image;
    }
}
