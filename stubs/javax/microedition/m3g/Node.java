// Stand-in for JSR 184 (M3G), which no registry serves: keeps the state callers set, draws nothing.
package javax.microedition.m3g;

public class Node {
    private int scope = -1;
    private boolean renderingEnabled = true;

    public void setScope(final int scope) {
        this.scope = scope;
    }

    public void setRenderingEnable(final boolean enable) {
        this.renderingEnabled = enable;
    }

    public boolean isRenderingEnabled() {
        return this.renderingEnabled;
    }
}
