// Stand-in for the game engine (package unnamed), which is not served: a model from a .m3g file, which it does not read.
package unnamed;

public class Model extends MeshNode {
    /** Whether cars drive on it. */
    public boolean drivable;

    public Model(final String fileName, final int variant) {
        super(fileName, variant);
    }

    public static Model load(final String fileName, final int variant) {
        return new Model(fileName, variant);
    }

    public final void setTranslation(final float x, final float y, final float z) {
        this.setPosition(x, y, z);
    }
}
