// Stand-in for JSR 184 (M3G), which no registry serves: keeps the state callers set, draws nothing.
package javax.microedition.m3g;

public class Texture2D {
    private final Image2D image;
    private int blending;

    public Texture2D(final Image2D image) {
        this.image = image;
    }

    public void setBlending(final int blending) {
        this.blending = blending;
    }

    public Image2D getImage() {
        return this.image;
    }
}
