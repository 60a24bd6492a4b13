// Stand-in for JSR 184 (M3G), which no registry serves: keeps the state callers set, draws nothing.
package javax.microedition.m3g;

/**
 * One submesh: every index reaches the same appearance.
 */
public class Mesh extends Node {
    private Appearance appearance = new Appearance();

    public Appearance getAppearance(final int index) {
        return this.appearance;
    }

    public void setAppearance(final int index, final Appearance appearance) {
        this.appearance = appearance;
    }
}
