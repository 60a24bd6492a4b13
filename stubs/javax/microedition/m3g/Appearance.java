// Stand-in for JSR 184 (M3G), which no registry serves: keeps the state callers set, draws nothing.
package javax.microedition.m3g;

/**
 * Unlike the real API, the polygon mode is never null.
 */
public class Appearance {
    private int layer;
    private CompositingMode compositingMode;
    private final PolygonMode polygonMode = new PolygonMode();
    private Texture2D texture;

    public void setLayer(final int layer) {
        this.layer = layer;
    }

    public void setCompositingMode(final CompositingMode compositingMode) {
        this.compositingMode = compositingMode;
    }

    public CompositingMode getCompositingMode() {
        return this.compositingMode;
    }

    public PolygonMode getPolygonMode() {
        return this.polygonMode;
    }

    /**
     * One texture for every index, unlike M3G's units.
     */
    public void setTexture(final int index, final Texture2D texture) {
        this.texture = texture;
    }

    public Texture2D getTexture(final int index) {
        return this.texture;
    }
}
