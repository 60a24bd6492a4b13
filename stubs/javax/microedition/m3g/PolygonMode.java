// Stand-in for JSR 184 (M3G), which no registry serves: keeps the state callers set, draws nothing.
package javax.microedition.m3g;

public class PolygonMode {
    private boolean perspectiveCorrection;

    public void setPerspectiveCorrectionEnable(final boolean enable) {
        this.perspectiveCorrection = enable;
    }
}
