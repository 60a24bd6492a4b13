// Stand-in for JSR 184 (M3G), which no registry serves: keeps the state callers set, draws nothing.
package javax.microedition.m3g;

public class CompositingMode {
    private int blending;
    private boolean depthWrite = true;
    private float alphaThreshold;

    public void setBlending(final int blending) {
        this.blending = blending;
    }

    public void setDepthWriteEnable(final boolean enable) {
        this.depthWrite = enable;
    }

    /**
     * No range checks, unlike M3G.
     */
    public void setAlphaThreshold(final float threshold) {
        this.alphaThreshold = threshold;
    }
}
